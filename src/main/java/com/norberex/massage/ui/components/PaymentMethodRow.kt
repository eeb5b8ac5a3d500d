/*
 * Draws one tappable payment-method tile whose border, radio fill and checkmark size follow the
 * `selected` flag. The caller owns selection and gets taps through `onClick`, so the tile changes
 * look only when the caller passes a new `selected` value. A spring-driven float scales the
 * checkmark, and target colors go through `animateSelectionColor` for the border and radio.
 */
package com.norberex.massage.ui.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norberex.massage.core.store.MotionStore
import com.norberex.massage.core.theme.LocalSpa
import com.norberex.massage.model.PaymentMethod

/** A single payment-method selection tile: monogram badge, labels, and a radio. */
@Composable
fun PaymentMethodRow(method: PaymentMethod, selected: Boolean, onClick: () -> Unit) {
    val palette = LocalSpa.current
    // Turns the flag into a 0 or 1 target, so the checkmark scale moves between hidden (0) and
    // full size (1).
    val selectionAmount = if (selected) 1f else 0f
    // A damping ratio of 0.8 is below 1, so the spring can overshoot slightly past 1 before it
    // settles; the spec is passed through MotionStore.spec before use.
    val animatedSelectionAmount by animateFloatAsState(
        targetValue = selectionAmount,
        animationSpec = MotionStore.spec(
            spring(dampingRatio = 0.8f, stiffness = 600f)
        ),
        label = "payCheck",
    )

    // The clip comes before background and clickable so the fill and the touch ripple stay inside
    // the 14 dp corners; the border width switches at once between 1 and 1.6 dp.
    Row(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(palette.card)
            .border(
                width = if (selected) 1.6.dp else 1.dp,
                color = animateSelectionColor(
                    if (selected) palette.gold else palette.beige,
                    "payBorder",
                ),
                shape = RoundedCornerShape(14.dp),
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Monogram.
        Box(
            Modifier.size(34.dp)
                .clip(CircleShape)
                .background(palette.gold.copy(alpha = 0.12f)),
            contentAlignment = Alignment.Center,
        ) {
            // Shows the label's first character in uppercase; on an empty label, take(1) yields an
            // empty string, leaving an empty circle.
            Text(
                method.label.t.take(1).uppercase(),
                color = palette.gold,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
            )
        }
        // weight(1f) gives the text the width left after the fixed 34 dp badge and 20 dp radio,
        // pushing the radio to the trailing edge.
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text(method.label.t, color = palette.text, fontSize = 15.sp, fontWeight = FontWeight.Medium)
            // When subtitle is null, only the label line is shown.
            method.subtitle?.let {
                Text(it.t, color = palette.textSecondary, fontSize = 12.sp)
            }
        }
        // Radio.
        Box(
            Modifier.size(20.dp)
                .clip(CircleShape)
                .background(
                    animateSelectionColor(
                        if (selected) palette.gold else Color.Transparent,
                        "payRadioBg",
                    )
                )
                .border(
                    1.4.dp,
                    animateSelectionColor(
                        if (selected) palette.gold else palette.beige,
                        "payRadioBorder",
                    ),
                    CircleShape,
                ),
            contentAlignment = Alignment.Center,
        ) {
            // The checkmark is always composed; at scale 0 it is invisible but keeps its place,
            // and it grows as the spring value rises.
            SpaIcon(
                "checkmark",
                modifier = Modifier.graphicsLayer {
                    // Reading the animated value inside the graphicsLayer lambda updates the layer
                    // each frame without recomposing the row.
                    scaleX = animatedSelectionAmount
                    scaleY = animatedSelectionAmount
                },
                tint = Color.White,
                size = 12.dp,
            )
        }
    }
}
