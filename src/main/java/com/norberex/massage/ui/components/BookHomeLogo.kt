/*
 * Draws the app's launcher icon as a rounded tile and, depending on the chosen layout, pairs it
 * with a two-weight serif title and a small gold tagline. The public composable picks the
 * arrangement, while the private tile and wordmark helpers derive every gap, corner radius and
 * font size from the one logo size, so changing that size scales the whole mark together.
 */
package com.norberex.massage.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.norberex.massage.R
import com.norberex.massage.core.theme.LocalSpa
import com.norberex.massage.core.theme.SpaSerif

/**
 * Renders the launcher artwork as an in-app logo, optionally with a serif wordmark —
 * "BookHome" semibold + "Massage" regular — over a gold tagline.
 */
@Composable
fun BookHomeLogo(
  modifier: Modifier = Modifier,
  variant: LogoVariant = LogoVariant.IconOnly,
  logoSize: Dp = 56.dp,
  visible: Boolean = true,
) {
  // Only IconOnly applies the caller's modifier to the tile itself; the other variants apply it to
  // the surrounding container.
  when (variant) {
    LogoVariant.IconOnly -> IconTile(modifier, logoSize)

    // The gap is 18% of the logo size, so the default 56dp gives about 10dp between tile and text.
    LogoVariant.Stacked -> Column(
      modifier = modifier,
      verticalArrangement = Arrangement.spacedBy(logoSize * 0.18f),
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      IconTile(size = logoSize)
      Wordmark(size = logoSize, centered = true)
    }

    // The side-by-side gap is 22% of the logo size, about 12.3dp at 56dp.
    LogoVariant.Inline -> Row(
      modifier = modifier,
      horizontalArrangement = Arrangement.spacedBy(logoSize * 0.22f),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      IconTile(size = logoSize)
      Wordmark(size = logoSize, centered = false)
    }
  }
}

@Composable
private fun IconTile(modifier: Modifier = Modifier, size: Dp) {
  // Clipping comes after sizing, so the corner radius is 22% of the side, about 12.3dp at 56dp.
  Image(
    painter = painterResource(R.mipmap.ic_launcher),
    contentDescription = null,
    modifier = modifier
      .size(size)
      .clip(RoundedCornerShape(size * 0.22f)),
  )
}

@Composable
private fun Wordmark(size: Dp, centered: Boolean) {
  val spa = LocalSpa.current
  val density = LocalDensity.current
  // Converting dp to sp through the current density keeps the rendered text tied to the logo size
  // rather than the user's font scale; at 56dp the title is about 19dp and the tagline about
  // 7.3dp.
  val titleSize = with(density) { (size * 0.34f).toSp() }
  val taglineSize = with(density) { (size * 0.13f).toSp() }
  Column(
    horizontalAlignment = if (centered) Alignment.CenterHorizontally else Alignment.Start,
    verticalArrangement = Arrangement.spacedBy(2.dp),
  ) {
    // Serif wordmark (semibold + regular weight mix).
    Row(horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.Top) {
      Text("BookHome", color = spa.text, fontSize = titleSize, fontWeight = FontWeight.SemiBold, fontFamily = SpaSerif)
      Text("Massage", color = spa.text, fontSize = titleSize, fontWeight = FontWeight.Normal, fontFamily = SpaSerif)
    }
    Text(
      "PREMIUM IN-ROOM WELLNESS",
      color = spa.gold,
      fontSize = taglineSize,
      fontWeight = FontWeight.SemiBold,
      letterSpacing = with(density) { (size * 0.04f).toSp() },
    )
  }
}
