/*
 * Composable pieces for a screen header and an error banner, plus a clipboard helper. The header
 * is one row with a menu button, a city picker in the middle and a profile avatar. Each of these
 * plays a haptic tick before calling its callback. The banner fades in when it is first shown and
 * keeps a copied flag. It hands that flag to its content composable, which sets it. The helper writes plain text to the system clipboard.
 */
package com.norberex.massage.ui.components

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.store.rememberHaptics
import com.norberex.massage.core.theme.LocalSpa

/**
 * Every callback defaults to a no-op, and the title defaults to the localized city picker title.
 */
@Composable
fun TopBarView(
    modifier: Modifier = Modifier,
    onMenuClick: () -> Unit = {},
    onProfileClick: () -> Unit = {},
    title: String = L10n.cityPickerTitle.t,
    onCityClick: () -> Unit = {},
) {
    val palette = LocalSpa.current
    val haptics = rememberHaptics()

    // The middle Box has weight 1f, so it takes whatever width is left after the two fixed-size
    // buttons and the two 16dp gaps.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // 汉堡按钮
        Box(
            modifier = Modifier
                .pressScale(scale = 0.9f)
                .clip(CircleShape)
                .clickable { haptics.tick(); onMenuClick() }
                .padding(8.dp)
                .size(32.dp),
            contentAlignment = Alignment.Center,
        ) {
            // The clickable sits before padding(8.dp).size(32.dp), so the tap target is 32 + 2×8 =
            // 48dp across while the icon stays 20dp.
            SpaIcon("line.3.horizontal", size = 20.dp, color = palette.text)
        }

        // 中间城市
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.CenterStart,
        ) {
            // Clipping before clickable keeps the press ripple inside the 10dp rounded corners.
            // Padding after clickable makes the padded area part of the tap target.
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(10.dp))
                    .clickable { haptics.tick(); onCityClick() }
                    .padding(horizontal = 6.dp, vertical = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                SpaIcon("location.fill", size = 11.dp, color = palette.gold)
                // The weight gives the title the row's remaining width, so a long city name is cut
                // to one line with an ellipsis instead of pushing the chevron out.
                Text(
                    text = title,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    color = palette.text,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.weight(1f),
                )
                SpaIcon("chevron.down", size = 10.dp, color = palette.textSecondary)
            }
        }

        // 右侧头像
        Box(
            modifier = Modifier
                .pressScale(scale = 0.9f)
                .size(40.dp)
                .clip(CircleShape)
                .background(palette.beige)
                .border(1.5.dp, palette.gold.copy(alpha = 0.35f), CircleShape)
                .clickable { haptics.tick(); onProfileClick() },
            contentAlignment = Alignment.Center,
        ) {
            // On the avatar, clickable comes last, after size, clip, background and border, so
            // only the 40dp clipped circle responds to taps.
            SpaIcon("person.fill", size = 18.dp, color = palette.gold)
        }
    }
}

/**
 * 错误提示条。
 */
@Composable
fun ErrorBannerView(
    message: String,
    modifier: Modifier = Modifier,
    onRetry: (() -> Unit)? = null,
) {
    val palette = LocalSpa.current
    val ctx = LocalContext.current
    val haptics = rememberHaptics()
    // The flag lives only in this composition, and only the content's copy action changes it.
    val copied = remember { mutableStateOf(false) }
    // 错误横幅淡入：减弱动效时直接以完全不透明出现，标准模式 220ms。
    val intro = remember { androidx.compose.animation.core.Animatable(if (com.norberex.massage.core.store.MotionStore.isReduced()) 1f else 0f) }
    // The Unit key runs this once when the banner enters composition. With reduced motion the
    // value already starts at 1f, so the animation has nothing to change.
    androidx.compose.runtime.LaunchedEffect(Unit) {
        intro.animateTo(1f, com.norberex.massage.core.store.MotionStore.spec(androidx.compose.animation.core.tween(220)))
    }
    // Reading intro.value inside the graphicsLayer block means each animation frame updates only
    // the layer's alpha and does not recompose the Surface.
    Surface(
        modifier = modifier.fillMaxWidth().graphicsLayer { alpha = intro.value },
        shape = RoundedCornerShape(12.dp),
        color = palette.card,
        border = androidx.compose.foundation.BorderStroke(1.dp, com.norberex.massage.core.theme.SystemColors.orange.copy(alpha = 0.4f)),
    ) {
        // The copied state is passed down, so the content's copy action can set it.
        ErrorBannerViewContent(palette, message, onRetry, haptics, ctx, copied)()
    }
}

/**
 * The safe cast yields null if the service is not a ClipboardManager, and the ?. call then skips
 * the copy without any error. The clip carries a fixed label.
 */
fun copyToClipboard(ctx: Context, text: String) {
    (ctx.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)
        ?.setPrimaryClip(ClipData.newPlainText("BookHomeMassage", text))
}

/** [copyToClipboard] as the callers that call it on the context do. */
@JvmName("copyFromContext") fun Context.copyToClipboard(text: String) = copyToClipboard(this, text)
