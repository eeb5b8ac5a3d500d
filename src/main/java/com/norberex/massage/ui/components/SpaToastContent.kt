/*
 * Renders one toast as a row, with the message text on the left and, only when the toast has both
 * a label and a callback, a tappable action pill on the right, coloured from the given SpaPalette.
 * It only reads the passed Toast and changes shared state solely by calling ToastCenter.dismiss on
 * a tap.
 */
package com.norberex.massage.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norberex.massage.core.theme.SpaPalette

@Composable
internal fun SpaToastContent(shown: ToastCenter.Toast, spa: SpaPalette) {
    // 有动作时上下不留内边距、右侧收窄，由动作按钮自身的热区撑起高度
    Row(
        Modifier.padding(
            start = 16.dp,
            top = if (shown.onAction != null) 0.dp else 12.dp,
            end = if (shown.onAction != null) 6.dp else 16.dp,
            bottom = if (shown.onAction != null) 0.dp else 12.dp,
        ),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight with fill = false lets the text take only its own width yet give way to the pill,
        // so a long message wraps to two lines and then ellipsizes instead of pushing the button
        // out.
        Text(
            shown.text,
            color = spa.beigeLight, fontSize = 14.sp, maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.weight(1f, fill = false),
        )
        // With onAction set but no label, the tighter padding above still applies but no pill is
        // drawn.
        if (shown.actionLabel != null && shown.onAction != null) {
            // 动作胶囊：点击先关闭 Toast 再执行动作，最小热区 64x48dp
            Box(
                Modifier.clip(RoundedCornerShape(10.dp))
                    .clickable {
                        // Clearing first means a new toast shown from inside onAction survives,
                        // because that show runs after the clear.
                        ToastCenter.dismiss()
                        shown.onAction.invoke()
                    }
                    .sizeIn(minWidth = 64.dp, minHeight = 48.dp)
                    .padding(horizontal = 10.dp),
                contentAlignment = Alignment.Center,
            ) {
                // One line keeps the pill at its 48dp minimum height.
                Text(
                    shown.actionLabel,
                    color = spa.gold, fontSize = 14.sp, fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                )
            }
        }
    }
}
