package com.norberex.massage.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.SubcomposeAsyncImage
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.theme.LocalSpa

/** Round therapist photo; without a URL, or when it fails to load, the faint person glyph. */
@Composable
fun TherapistAvatar(url: String?, modifier: Modifier = Modifier, size: Dp = 40.dp) {
    val spa = LocalSpa.current
    Box(
        modifier = modifier.size(size).clip(CircleShape).background(spa.beige),
        contentAlignment = Alignment.Center,
    ) {
        val glyph = @Composable { SpaIcon("person.fill", size = size * 0.45f, tint = spa.gold.copy(alpha = 0.4f)) }
        if (url.isNullOrEmpty()) {
            glyph()
        } else {
            SubcomposeAsyncImage(
                model = url,
                contentDescription = null,
                modifier = Modifier.size(size),
                contentScale = ContentScale.Crop,
                error = { glyph() },
            )
        }
    }
}

/**
 * The concierge speaks for the house, so its avatar is the BookHome mark; [showWordmark] adds the
 * wordmark below it. The order number names the thread in the description.
 */
@Composable
fun ConciergeAvatar(orderNumber: String, size: Dp = 46.dp, showWordmark: Boolean = false) {
    BookHomeLogo(
        modifier = Modifier.semantics { contentDescription = "${L10n.conciergeTitle.t} $orderNumber" },
        variant = if (showWordmark) LogoVariant.Stacked else LogoVariant.IconOnly,
        logoSize = size,
    )
}

/** Gold count pill; nothing for a count of zero, "99+" above 99. */
@Composable
fun UnreadBadge(count: Int) {
    if (count <= 0) return
    Text(
        if (count > 99) "99+" else "$count",
        modifier = Modifier
            .clip(CircleShape)
            .background(LocalSpa.current.gold)
            .padding(horizontal = 6.dp, vertical = 1.dp),
        color = Color.White,
        fontSize = 11.sp,
        fontWeight = FontWeight.SemiBold,
        style = tabularNumbers,
    )
}
