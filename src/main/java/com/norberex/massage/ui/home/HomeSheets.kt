/*
 * Builds the contents of the home screen's bottom sheets: a location-permission priming page, a
 * city picker with a current-location row, and a worker filter sheet. None of them holds shared
 * state. User choices go straight out through the caller's callbacks: onAllow/onDismiss,
 * onRelocate/onSelect and onApply. The filter sheet is the exception that edits first: it changes
 * a local draft copy of the incoming WorkerFilter and hands the whole draft back only when Apply
 * is tapped. Colours come from the LocalSpa palette, and text comes from L10n entries read through
 * `.t`.
 */
package com.norberex.massage.ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.i18n.LocalizedString
import com.norberex.massage.core.theme.LocalSpa
import com.norberex.massage.core.theme.SystemColors
import com.norberex.massage.model.ProxyCity
import com.norberex.massage.model.WorkerFilter
import com.norberex.massage.ui.components.FlowLayout
import com.norberex.massage.ui.components.SpaIcon
import com.norberex.massage.ui.home.HomeViewModel.LocateFailure

// Home 的底部弹层与定位引导：LocationPrimingSheet / CityPickerSheet / FilterCardSheet。
// 文本走 L10n，不硬编码。

/** 位置权限引导页：点“允许”回调 onAllow，点“暂不”回调 onDismiss。 */
@Composable
fun LocationPrimingSheet(
    onAllow: () -> Unit,
    onDismiss: () -> Unit,
) {
    val palette = LocalSpa.current
    // verticalScroll comes before padding, so the 24dp inset scrolls with the content, and the
    // page stays reachable when the sheet is shorter than its content.
    Column(
        modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(22.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Aligning to CenterHorizontally overrides the column's Start alignment for this badge
        // only. Clip comes before background, so the 12% gold tint fills a circle rather than a
        // square.
        Box(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = 12.dp)
                .size(84.dp)
                .clip(CircleShape)
                .background(palette.gold.copy(alpha = 0.12f)),
            contentAlignment = Alignment.Center,
        ) { SpaIcon(name = "location.fill", tint = palette.gold, size = 34.dp) }

        Column(verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier.fillMaxWidth()) {
            Text(L10n.locationPrimingTitle.t, color = palette.text, fontSize = 22.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
            Text(
                L10n.locationPrimingBody.t,
                color = palette.textSecondary,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                lineHeight = 22.sp,
            )
        }

        // Clip before background rounds the beige card. The padding after background makes the
        // 16dp an inner inset, so the bullets sit inside the fill.
        Column(
            modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(palette.beigeLight).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Each bullet pairs an SpaIcon name with a localized line, and all three share the
            // gold tint set in PrimingBullet.
            PrimingBullet("location.fill", L10n.locationPrimingPointDistance.t)
            PrimingBullet("figure.walk", L10n.locationPrimingPointNearby.t)
            PrimingBullet("building.2.fill", L10n.locationPrimingPointCity.t)
        }

        Column(verticalArrangement = Arrangement.spacedBy(6.dp), horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier.fillMaxWidth().padding(top = 4.dp)) {
            // The Allow button is a styled Text. The clickable sits after clip, so the press
            // ripple stays inside the pill. The vertical padding comes after clickable, so the
            // whole 15dp band is tappable.
            Text(
                L10n.locationPrimingAllow.t,
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth().clip(CircleShape).background(palette.gold).clickable { onAllow() }.padding(vertical = 15.dp),
            )
            // Not Now gets its own small rounded clip and padding, so its touch target is larger
            // than the text itself.
            Text(
                L10n.locationPrimingNotNow.t,
                color = palette.textSecondary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                modifier = Modifier.clip(RoundedCornerShape(8.dp)).clickable { onDismiss() }.padding(horizontal = 16.dp, vertical = 12.dp),
            )
        }
    }
}

/**
 * The icon sits in a fixed 22dp-wide box, so icons of different widths centre in the same column
 * and every bullet's text starts at the same x.
 */
@Composable
private fun PrimingBullet(icon: String, text: String) {
    val palette = LocalSpa.current
    Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
        Box(modifier = Modifier.width(22.dp), contentAlignment = Alignment.Center) {
            SpaIcon(name = icon, tint = palette.gold, size = 14.dp)
        }
        Text(text, color = palette.text, fontSize = 14.sp)
    }
}

/** 城市选择弹层：当前定位 + Any + 开放城市。 */
@Composable
fun CityPickerSheet(
    cities: List<ProxyCity>,
    selectedCityId: String,
    currentCity: String?,
    locating: Boolean,
    failure: LocateFailure?,
    onRelocate: () -> Unit,
    onSelect: (String?) -> Unit,
) {
    val palette = LocalSpa.current
    // The header, current-location row, divider and list stack top to bottom. Only the bottom gets
    // padding here, because each row supplies its own 24dp horizontal inset.
    Column(horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.Top, modifier = Modifier.fillMaxWidth().padding(bottom = 24.dp)) {
        Text(L10n.cityPickerTitle.t, color = palette.text, fontSize = 18.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(horizontal = 24.dp).padding(bottom = 12.dp))

        // The relocate row sits above the divider, so it is never part of the scrolling city list.
        CurrentLocationRow(currentCity, locating, failure, onRelocate)

        HorizontalDivider(color = palette.beige.copy(alpha = 0.6f))

        // The 420dp cap keeps the sheet from growing with the city count; longer lists scroll
        // inside the LazyColumn.
        LazyColumn(modifier = Modifier.heightIn(max = 420.dp)) {
            item {
                // The Any row counts as selected when selectedCityId is empty. Choosing it reports
                // null rather than an empty string, so the caller must treat null as "no city".
                CityRow(name = L10n.optAny.t, selected = selectedCityId.isNullOrEmpty(), onSelect = { onSelect(null) })
            }
            // Rows are keyed by cityId, and LazyColumn rejects duplicate keys, so cities must not
            // repeat an id. A row is checked only on an exact id match; for example, a
            // selectedCityId of "" checks only the Any row.
            items(cities.size, key = { cities[it].cityId }) { index ->
                CityRow(name = cities[index].displayName, selected = selectedCityId == cities[index].cityId, onSelect = { onSelect(cities[index].cityId) })
            }
        }
    }
}

@Composable
private fun CurrentLocationRow(currentCity: String?, locating: Boolean, failure: LocateFailure?, onRelocate: () -> Unit) {
    val palette = LocalSpa.current
    // The whole block is one tap target for onRelocate. It is disabled while locating is true, so
    // taps during a locate in progress are ignored instead of starting another.
    Column(verticalArrangement = Arrangement.spacedBy(6.dp), horizontalAlignment = Alignment.Start, modifier = Modifier.fillMaxWidth().clickable(enabled = !locating) { onRelocate() }.padding(horizontal = 24.dp, vertical = 14.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.fillMaxWidth()) {
            SpaIcon(name = "location.fill", tint = palette.gold, size = 14.dp)
            // A null currentCity shows the unknown-location label in secondary colour and normal
            // weight. weight(1f) lets the name take the remaining width, ellipsizing on one line
            // and pushing the status to the right edge.
            Text(
                currentCity ?: L10n.cityLocationUnknown.t,
                color = if (currentCity != null) palette.text else palette.textSecondary,
                fontSize = 15.sp,
                fontWeight = if (currentCity != null) FontWeight.Medium else FontWeight.Normal,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.weight(1f),
            )
            // While locating, a 14dp spinner and the locating text replace the relocate icon and
            // label. Exactly one of the two pairs is shown.
            if (locating) {
                CircularProgressIndicator(color = palette.gold, strokeWidth = 2.dp, modifier = Modifier.size(14.dp))
                Text(L10n.cityLocating.t, color = palette.textSecondary, fontSize = 13.sp)
            } else {
                SpaIcon(name = "arrow.clockwise", tint = palette.gold, size = 13.dp)
                Text(L10n.cityRelocate.t, color = palette.gold, fontSize = 13.sp, fontWeight = FontWeight.Medium)
            }
        }
        // 定位失败且当前不在定位中时，显示失败原因。
        if (failure != null && !locating) {
            // The 22dp start padding is the 14dp icon plus the 8dp row spacing, so the error lines
            // up under the city name.
            Text(
                failure.label.t,
                color = SystemColors.red,
                fontSize = 12.sp,
                modifier = Modifier.padding(start = 22.dp),
            )
        }
    }
}

/**
 * The when has no else branch, so it must list every LocateFailure case. Adding a case means
 * adding its string here.
 */
private val LocateFailure.label: LocalizedString
    get() = when (this) {
        LocateFailure.Permission -> L10n.cityLocateFailPermission
        LocateFailure.ServiceOff -> L10n.cityLocateFailServiceOff
        LocateFailure.Timeout -> L10n.cityLocateFailTimeout
        LocateFailure.Regeo -> L10n.cityLocateFailRegeo
    }

/**
 * The Spacer with weight(1f) pushes the checkmark to the far right. An unselected row draws no
 * trailing icon, but the full-width row stays tappable.
 */
@Composable
internal fun CityRow(name: String, selected: Boolean, onSelect: () -> Unit) {
    val palette = LocalSpa.current
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier.fillMaxWidth().clickable { onSelect() }.padding(horizontal = 24.dp, vertical = 14.dp),
    ) {
        Text(name, color = if (selected) palette.gold else palette.text, fontSize = 15.sp, fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal)
        Spacer(Modifier.weight(1f))
        if (selected) SpaIcon(name = "checkmark", tint = palette.gold, size = 16.dp)
    }
}

/** 筛选弹层：页内 draft，应用时整体回传。 */
@Composable
fun FilterCardSheet(
    filter: WorkerFilter,
    cities: List<ProxyCity>,
    onApply: (WorkerFilter) -> Unit,
) {
    val palette = LocalSpa.current
    // The draft is keyed on filter, so it resets whenever the caller passes a filter that is not
    // equal to the previous one. If the sheet closes without Apply, draft edits are simply
    // dropped.
    var draft by remember(filter) { mutableStateOf(filter) }

    Column(horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.spacedBy(20.dp), modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(horizontal = 24.dp).padding(bottom = 32.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
            Text(L10n.filterTitle.t, color = palette.text, fontSize = 20.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.weight(1f))
            // Reset only replaces the draft with WorkerFilter() defaults. Nothing reaches the
            // caller until Apply is tapped.
            Text(L10n.filterReset.t, color = palette.textSecondary, fontSize = 14.sp, modifier = Modifier.clickable { draft = WorkerFilter() })
        }

        FilterGroup(L10n.filterGender.t) {
            // There is one chip per enum entry. Tapping the chip that is already selected keeps it
            // selected, so a choice can only be changed, not cleared, except through Reset.
            WorkerFilter.Gender.entries.forEach { gender -> ChoiceChip(gender.label.t, selected = draft.gender == gender) { draft = draft.copy(gender = gender) } }
        }

        FilterGroup(L10n.filterLanguage.t) {
            WorkerFilter.Language.entries.forEach { language -> ChoiceChip(language.label.t, selected = draft.language == language) { draft = draft.copy(language = language) } }
        }

        FilterGroup(L10n.filterAge.t) {
            WorkerFilter.AgeRange.entries.forEach { age -> ChoiceChip(age.label.t, selected = draft.age == age) { draft = draft.copy(age = age) } }
        }

        FilterGroup(L10n.filterAvailability.t) {
            WorkerFilter.WorkStatus.entries.forEach { status -> ChoiceChip(status.label.t, selected = draft.status == status) { draft = draft.copy(status = status) } }
        }

        // With no cities, the whole group is hidden. Any cityId already in the draft is kept and
        // still sent on Apply.
        if (cities.isNotEmpty()) {
            FilterGroup(L10n.filterCity.t) {
                // Here "any city" is an empty cityId string, unlike CityPickerSheet, which reports
                // null for the same choice.
                ChoiceChip(L10n.optAny.t, selected = draft.cityId.isEmpty()) { draft = draft.copy(cityId = "") }
                cities.forEach { city -> ChoiceChip(city.displayName, selected = draft.cityId == city.cityId) { draft = draft.copy(cityId = city.cityId) } }
            }
        }

        Column(horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(L10n.filterName.t, color = palette.textSecondary, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(palette.beige.copy(alpha = 0.5f)).padding(horizontal = 14.dp, vertical = 12.dp),
            ) {
                // The placeholder and the text field share one TopStart box and overlap. The hint
                // appears only while the name is empty, so it vanishes on the first keystroke.
                if (draft.name.isEmpty()) {
                    Text(L10n.filterSearchName.t, color = palette.textSecondary, fontSize = 14.sp)
                }
                // Each edit copies the draft with the raw text as typed; no trimming or other
                // normalizing happens here.
                BasicTextField(
                    value = draft.name,
                    onValueChange = { value -> draft = draft.copy(name = value) },
                    textStyle = TextStyle(color = palette.text, fontSize = 14.sp),
                    cursorBrush = SolidColor(palette.gold),
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }

        // The count comes from WorkerFilter.activeCount on the current draft, so it updates as
        // chips change. For example, 2 yields a label like "Apply (2)", while 0 shows the bare
        // label.
        val activeCount = draft.activeCount
        val applyLabel = if (activeCount > 0) "${L10n.filterApply.t} ($activeCount)" else L10n.filterApply.t
        // Tapping passes the current draft to onApply. Closing the sheet is left to the caller.
        Text(
            applyLabel,
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(palette.gold).clickable { onApply(draft) }.padding(vertical = 16.dp),
        )
    }
}

/**
 * Each group is a caption above a FlowLayout with 8dp spacing, so the chips wrap onto new lines
 * instead of overflowing the width.
 */
@Composable
private fun FilterGroup(label: String, content: @Composable () -> Unit) {
    val palette = LocalSpa.current
    Column(horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text(label, color = palette.textSecondary, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
        FlowLayout(spacing = 8.dp) { content() }
    }
}

/**
 * Selection swaps both fill and text colour: gold with white text when selected, translucent beige
 * with normal text otherwise. Clip comes before background and clickable, so the fill and the
 * ripple both stay pill-shaped.
 */
@Composable
private fun ChoiceChip(label: String, selected: Boolean, onClick: () -> Unit) {
    val palette = LocalSpa.current
    Text(
        label,
        color = if (selected) Color.White else palette.text,
        fontSize = 13.sp,
        fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
        modifier = Modifier.clip(CircleShape).background(if (selected) palette.gold else palette.beige.copy(alpha = 0.5f)).clickable { onClick() }.padding(horizontal = 14.dp, vertical = 8.dp),
    )
}
