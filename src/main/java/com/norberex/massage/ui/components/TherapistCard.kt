/*
 * Draws one therapist card in one of two layouts, a portrait tile or a stacked card, chosen from
 * the width the caller passes in rather than from a measured width. TherapistCard wraps the chosen
 * layout in a clickable Surface. Both layouts share Fields, Photo, BadgesOverlay and
 * AvailabilityRow, so a change to those helpers shows up in both. Colours come from the LocalSpa
 * palette. TherapistMetaRow is public and keeps its own remembered flag that opens the
 * distance-info dialog.
 */
package com.norberex.massage.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import coil.request.ImageRequest
import coil.size.Precision
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.i18n.ServerText
import com.norberex.massage.core.theme.LocalSpa
import com.norberex.massage.core.theme.SystemColors
import com.norberex.massage.core.theme.money
import com.norberex.massage.model.Therapist
import java.util.Locale

/**
 * Width threshold in dp: a card narrower than this uses the portrait tile, and a card this wide or
 * wider uses the stacked card.
 */
private val TILE_WIDTH = 260.dp

// 堆叠卡片左侧头像的宽度。
private val THUMBNAIL_WIDTH = 120.dp

// 照片宽高比 3:4（竖图）。
private const val PHOTO_ASPECT = 0.75f

/**
 * 治疗师卡片：宽度小于 [TILE_WIDTH] 时走竖照磁贴，否则走堆叠卡片。
 * 整卡可点（[onClick]）；[onEnableLocation] 用于未显示距离时的启用定位入口。
 */
@Composable
fun TherapistCard(
    therapist: Therapist,
    width: Dp,
    modifier: Modifier = Modifier,
    onEnableLocation: (() -> Unit)? = null,
    onClick: () -> Unit = {},
) {
    val palette = LocalSpa.current
    // The comparison is strict. A width of 200.dp gives compact = true (tile), while 260.dp or
    // 300.dp gives false (stacked).
    val compact = width < TILE_WIDTH
    Surface(
        modifier = modifier.fillMaxWidth().clickable(onClick = onClick),
        shape = RoundedCornerShape(if (compact) 18.dp else 20.dp),
        color = palette.card,
        shadowElevation = 4.dp,
    ) {
        // Both layouts receive the same location callback, so the enable-location entry works in
        // either one.
        if (compact) PortraitTile(therapist, onEnableLocation) else StackedCard(therapist, onEnableLocation)
    }
}

// —— 竖照磁贴：大照 + 信息区 + 营业状态 + 预约按钮 ——

@Composable
private fun PortraitTile(therapist: Therapist, onEnableLocation: (() -> Unit)?) {
    val palette = LocalSpa.current
    Column(modifier = Modifier) {
        // The photo fills the tile width at aspect 0.75, so its height is width / 0.75. A 200.dp
        // tile gets a photo about 266.7.dp tall.
        PortraitPhoto(therapist)
        Column(
            modifier = Modifier.padding(11.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Fields(
                therapist = therapist,
                onEnableLocation = onEnableLocation,
                compact = true,
            )
            HorizontalDivider(color = palette.beige)
            // Compact keeps its default of false here, so the dot and label use the grey-on-card
            // colours; only the label size shrinks to 11.sp.
            AvailabilityRow(therapist, labelSize = 11.sp)
            // In the tile, the book-now pill spans the full width and is limited to one line so it
            // keeps a fixed height.
            Text(
                L10n.bookNow.t,
                modifier = Modifier
                    .fillMaxWidth()
                    .pressScale()
                    .clip(CircleShape)
                    .background(palette.gold)
                    .padding(vertical = 7.dp),
                color = Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                maxLines = 1,
            )
        }
    }
}

@Composable
private fun PortraitPhoto(therapist: Therapist) {
    val palette = LocalSpa.current
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(PHOTO_ASPECT)
            .background(palette.beige),
        contentAlignment = Alignment.TopStart,
    ) {
        Photo(therapist, glyphSize = 56.dp)
        // Receives the Box's own scope so the overlay can align itself to the top-left corner of
        // the photo.
        BadgesOverlay(this, therapist, padding = 8.dp)
    }
}

/** 徽章叠加层：在照片左上角按折行流排列徽章。 */
@Composable
private fun BadgesOverlay(scope: BoxScope, therapist: Therapist, padding: Dp) {
    // With no badges, the function returns before composing anything, so no empty FlowLayout is
    // left on the photo.
    if (therapist.badges.isEmpty()) return
    FlowLayout(
        horizontalGap = 4.dp,
        modifier = with(scope) { Modifier.align(Alignment.TopStart) },
        contentPadding = PaddingValues(padding),
    ) {
        therapist.badges.forEach { badge ->
            PillLabel(
                icon = badge.icon,
                label = badge.label.t,
                style = PillStyle.Badge(badge.color),
                compact = true,
            )
        }
    }
}

// —— 堆叠卡片：左头像 + 右信息列；下方营业状态 + 立即预约 ——

@Composable
private fun StackedCard(therapist: Therapist, onEnableLocation: (() -> Unit)?) {
    val palette = LocalSpa.current
    Column {
        Row(
            modifier = Modifier.padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(14.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // The thumbnail is fixed at 120.dp wide, so at aspect 0.75 it is 160.dp tall.
            PortraitThumbnail(therapist)
            Fields(
                therapist = therapist,
                onEnableLocation = onEnableLocation,
                modifier = Modifier.weight(1f),
                compact = false,
            )
        }
        HorizontalDivider(
            color = palette.beige,
            modifier = Modifier.padding(horizontal = 16.dp),
        )
        // 左侧营业状态，右侧金色预约按钮。
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
        ) {
            // With weight(1f), the availability text takes the free space and pushes the book-now
            // pill to the right edge. The text may wrap, because the non-compact label has no line
            // limit.
            AvailabilityRow(therapist, modifier = Modifier.weight(1f))
            Spacer(Modifier.size(8.dp))
            Text(
                L10n.bookNow.t,
                modifier = Modifier
                    .pressScale()
                    .clip(CircleShape)
                    .background(palette.gold)
                    .padding(horizontal = 22.dp, vertical = 9.dp),
                color = Color.White,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}

/** 堆叠卡片左侧头像：定宽、3:4、圆角裁剪，徽章叠在左上角。 */
@Composable
private fun PortraitThumbnail(therapist: Therapist) {
    val palette = LocalSpa.current
    Box(
        modifier = Modifier
            .width(THUMBNAIL_WIDTH)
            .aspectRatio(PHOTO_ASPECT)
            .clip(RoundedCornerShape(14.dp))
            .background(palette.beige),
        contentAlignment = Alignment.TopStart,
    ) {
        // Uses a smaller placeholder glyph (40.dp) than the tile's 56.dp to match the smaller
        // thumbnail.
        Photo(therapist, glyphSize = 40.dp)
        BadgesOverlay(this, therapist, padding = 6.dp)
    }
}

// —— 信息区：磁贴版与堆叠版同一结构，字号/间距按 compact 切档 ——

/** 名字、评分、专长、报价、标签与地理行。 */
@Composable
private fun Fields(
    therapist: Therapist,
    onEnableLocation: (() -> Unit)?,
    modifier: Modifier = Modifier,
    compact: Boolean = false,
) {
    val palette = LocalSpa.current
    Column(
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.Start,
        modifier = modifier,
    ) {
        // The name is kept to one line and ellipsized, so long names do not push the rows below it
        // down.
        Text(
            therapist.name,
            color = palette.text,
            fontSize = if (compact) 15.sp else 17.sp,
            fontWeight = if (compact) FontWeight.Bold else FontWeight.SemiBold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        RatingLine(therapist)
        Text(
            ServerText.localize(therapist.specialty),
            color = palette.textSecondary,
            fontSize = if (compact) 12.sp else 13.sp,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
        // The price row appears only for a positive price. A price of 0 or below hides both the
        // price and the duration.
        if (therapist.price > 0) {
            PriceLine(therapist, if (compact) 13.sp else 15.sp, if (compact) 10.sp else 12.sp, onScrim = false)
        }
        // 标签与年龄药丸。
        if (therapist.tags.isNotEmpty() || therapist.ageText != null) {
            FlowLayout(horizontalGap = if (compact) 4.dp else 6.dp) {
                therapist.tags.forEach { tag ->
                    PillLabel(tag.icon, tag.label.t, compact = compact)
                }
                // The age pill always comes after the tag pills and reuses the person icon.
                therapist.ageText?.let { PillLabel("person.fill", it, compact = compact) }
            }
        }
        // 地理行：有距离信息或可启用定位时显示。
        if (therapist.distanceDisplay != Therapist.DistanceDisplay.Hidden || onEnableLocation != null) {
            TherapistMetaRow(therapist, onEnableLocation = onEnableLocation)
        }
    }
}

// —— 共用小件：评分行、照片、价格、营业状态 ——

@Composable
private fun RatingLine(therapist: Therapist) {
    val palette = LocalSpa.current
    // Therapists new to the platform get a single "new" pill, and the star rating, review count
    // and orders text are not shown.
    if (therapist.isNewToPlatform) {
        PillLabel("sparkles", L10n.ratingNew.t)
    } else {
        Row(horizontalArrangement = Arrangement.spacedBy(3.dp), verticalAlignment = Alignment.CenterVertically) {
            SpaIcon("star.fill", size = 11.dp, tint = palette.gold)
            // Locale.US keeps the dot as the decimal separator whatever the device locale. A
            // rating of 4.73 shows as "4.7", and 4.0 shows as "4.0".
            Text(
                String.format(Locale.US, "%.1f", therapist.rating),
                color = palette.text,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
            )
            // The review count appears only when it is positive, in parentheses, for example
            // "(12)".
            if (therapist.reviewCount > 0) {
                Text("(${therapist.reviewCount})", color = palette.textSecondary, fontSize = 12.sp)
            }
            // When ordersText is null, the middle-dot separator is left out along with it, so no
            // dangling dot appears.
            therapist.ordersText?.let {
                Text("·", color = palette.textSecondary, fontSize = 11.sp)
                Text(it, color = palette.textSecondary, fontSize = 11.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
        }
    }
}

/**
 * 头像：有 URL 时异步加载（加载中显示金色转圈，失败回退剪影）；无 URL 直接显示剪影。
 */
@Composable
private fun Photo(therapist: Therapist, glyphSize: Dp) {
    val palette = LocalSpa.current
    val url = therapist.avatarUrl
    // A null or empty URL shows the placeholder glyph at once and starts no image request.
    if (url.isNullOrEmpty()) {
        Glyph(glyphSize)
        return
    }
    // The state is keyed on the URL, so it resets to Empty when the URL changes. Without the key,
    // a previous Success or Error would hide the spinner for the new image.
    var state by remember(url) { mutableStateOf<AsyncImagePainter.State>(AsyncImagePainter.State.Empty) }
    val context = LocalContext.current
    // The request is rebuilt only when the URL or context changes. Precision.EXACT asks Coil to
    // size the decoded image to exactly the requested size.
    val model = remember(url, context) {
        ImageRequest.Builder(context).data(url).precision(Precision.EXACT).build()
    }
    // The image and the overlay drawn below it share the caller's Box, so whatever the when block
    // draws sits on top of the image.
    AsyncImage(
        model = model,
        contentDescription = null,
        contentScale = ContentScale.Crop,
        alignment = Alignment.TopCenter,
        onState = { state = it },
        modifier = Modifier.fillMaxSize(),
    )
    // Error covers the area with the glyph. Success adds nothing. Empty and Loading both show a
    // centred gold spinner over the photo area.
    when (state) {
        is AsyncImagePainter.State.Error -> Glyph(glyphSize)
        is AsyncImagePainter.State.Success -> {}
        else -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(
                color = palette.gold,
                strokeWidth = 2.5.dp,
                modifier = Modifier.size(24.dp),
            )
        }
    }
}

@Composable
private fun Glyph(glyphSize: Dp) {
    val palette = LocalSpa.current
    Box(
        Modifier.fillMaxSize().background(palette.beige),
        contentAlignment = Alignment.Center,
    ) {
        // The silhouette is gold at 40% alpha on the beige background.
        SpaIcon("person.fill", size = glyphSize, tint = palette.gold.copy(alpha = 0.4f))
    }
}

/** 报价 + 时长；[onScrim] 为真时用白色系文字。 */
@Composable
private fun PriceLine(
    therapist: Therapist,
    priceSize: androidx.compose.ui.unit.TextUnit,
    unitSize: androidx.compose.ui.unit.TextUnit,
    onScrim: Boolean,
) {
    val palette = LocalSpa.current
    Row(
        horizontalArrangement = Arrangement.spacedBy(if (onScrim) 4.dp else 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            money(therapist.price, therapist.currency),
            color = if (onScrim) Color.White else palette.gold,
            fontSize = priceSize,
            fontWeight = FontWeight.Bold,
        )
        // The duration goes between a middle dot and the minutes unit; a duration of 60 shows as
        // "· 60" followed by the localized unit text.
        Text(
            "· ${therapist.duration} ${L10n.unitMin.t}",
            color = if (onScrim) Color.White.copy(alpha = 0.75f) else palette.textSecondary,
            fontSize = unitSize,
        )
    }
}

@Composable
private fun AvailabilityRow(
    therapist: Therapist,
    modifier: Modifier = Modifier,
    labelSize: androidx.compose.ui.unit.TextUnit = 12.sp,
    compact: Boolean = false,
) {
    val palette = LocalSpa.current
    Row(
        horizontalArrangement = Arrangement.spacedBy(if (compact) 4.dp else 6.dp),
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier,
    ) {
        Box(
            Modifier.size(if (compact) 6.dp else 7.dp).clip(CircleShape).background(
                when {
                    therapist.isAvailable -> SystemColors.green
                    compact -> Color.White.copy(alpha = 0.45f)
                    else -> Color.Gray.copy(alpha = 0.4f)
                },
            ),
        )
        Text(
            therapist.availabilityText,
            color = if (compact) Color.White.copy(alpha = 0.9f) else palette.textSecondary,
            fontSize = labelSize,
            maxLines = if (compact) 1 else Int.MAX_VALUE,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.weight(1f, fill = false),
        )
    }
}

/**
 * 地理行：显示距离（点信息图标弹出说明）、距离不可用提示，
 * 或在不显示距离且传入 [onEnableLocation] 时提供启用定位入口。
 */
@Composable
fun TherapistMetaRow(
    therapist: Therapist,
    onEnableLocation: (() -> Unit)? = null,
    style: MetaRowStyle = MetaRowStyle.Inline,
) {
    val palette = LocalSpa.current
    // The dialog flag is remembered per row without a therapist key, so it survives recomposition
    // but not removal of the row.
    var showDistanceInfo by remember { mutableStateOf(false) }
    val onScrim = style == MetaRowStyle.OnPhoto
    // 叠在照片上时用白色系文字与图标。
    val textColor = if (onScrim) Color.White.copy(alpha = 0.85f) else palette.textSecondary
    val accent = if (onScrim) Color.White else palette.gold
    // Text is 10.sp on a photo and 12.sp inline.
    val textSize = (if (onScrim) 10 else 12).sp
    // The dialog stays open while the flag is true. Tapping outside and pressing OK both clear the
    // flag.
    if (showDistanceInfo) {
        AlertDialog(
            onDismissRequest = { showDistanceInfo = false },
            confirmButton = { TextButton(onClick = { showDistanceInfo = false }) { Text("OK") } },
            title = { Text(L10n.distanceInfoTitle.t) },
            text = { Text(L10n.distanceInfoBody.t) },
        )
    }
    when (val display = therapist.distanceDisplay) {
        is Therapist.DistanceDisplay.Distance -> MetaRow {
            SpaIcon("location.fill", size = 10.dp, tint = accent)
            MetaLabel(this, display.text, textColor, textSize)
            // The info icon has its own click target. The padding widens the tap area, and the
            // vertical padding is smaller on a photo (2.dp against 6.dp).
            Box(
                Modifier
                    .clickable { showDistanceInfo = true }
                    .padding(horizontal = 4.dp, vertical = if (onScrim) 2.dp else 6.dp),
            ) {
                SpaIcon("info.circle", size = 11.dp, tint = textColor)
            }
        }
        Therapist.DistanceDisplay.Unavailable -> MetaRow {
            SpaIcon("location.slash.fill", size = 10.dp, tint = textColor)
            MetaLabel(this, L10n.distanceUnavailable.t, textColor, textSize)
        }
        // A Hidden display with no callback draws nothing at all.
        Therapist.DistanceDisplay.Hidden -> {
            if (onEnableLocation != null) {
                // The whole row, including the chevron, is clickable and calls the callback.
                MetaRow(modifier = Modifier.clickable(onClick = onEnableLocation)) {
                    SpaIcon("mappin.circle", size = 10.dp, tint = accent)
                    MetaLabel(this, L10n.distanceEnableLocation.t, textColor, textSize)
                    SpaIcon("chevron.right", size = 9.dp, tint = textColor)
                }
            }
        }
    }
}

@Composable
private fun MetaRow(
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier,
    ) {
        // The content lambda runs with the Row as receiver, which gives it the RowScope that
        // MetaLabel needs.
        content()
    }
}

@Composable
private fun MetaLabel(
    scope: RowScope,
    text: String,
    color: Color,
    size: androidx.compose.ui.unit.TextUnit,
) {
    Text(
        text,
        color = color,
        fontSize = size,
        modifier = with(scope) { Modifier.weight(1f, fill = false) },
    )
}
