/*
 * Builds the settings pages and the row types they share. Every page goes through SettingsPage, a
 * header whose back button pops the navigator above a scrolling column, and groups its rows in
 * SettingsSection cards. The preference rows read their current value from a store on each
 * composition and send the user's choice back through that store's select call, with a haptic cue.
 * SettingsScreen holds its screen state in remembered MutableStates, passes them to its section
 * closures, and refreshes notification and cache state whenever the screen resumes.
 */
package com.norberex.massage.ui.profile

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import coil.Coil
import com.norberex.massage.core.getAppVersionLabel
import com.norberex.massage.core.i18n.AppLanguage
import com.norberex.massage.core.i18n.AppLanguageStore
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.persistence.Prefs
import com.norberex.massage.core.store.BrowseLayout
import com.norberex.massage.core.store.BrowseLayoutStore
import com.norberex.massage.core.store.CardEntrance
import com.norberex.massage.core.store.HapticLevel
import com.norberex.massage.core.store.HapticsStore
import com.norberex.massage.core.store.MotionStore
import com.norberex.massage.core.store.rememberHaptics
import com.norberex.massage.core.theme.LocalSpa
import com.norberex.massage.model.LegalDocument
import com.norberex.massage.ui.components.BookHomeLogo
import com.norberex.massage.ui.components.LogoVariant
import com.norberex.massage.ui.components.SpaBackButton
import com.norberex.massage.ui.components.SpaIcon
import com.norberex.massage.ui.components.WebDocumentScreen
import com.norberex.massage.ui.nav.LocalNavigator
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Settings: general (features, language, notifications, image cache), legal documents and the
 * account (delete, sign out), each a card of rows drawn by the SettingsScreen closures.
 */
@Composable
fun SettingsScreen() {
    val spa = LocalSpa.current
    val nav = LocalNavigator.current
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val lifecycleOwner = LocalLifecycleOwner.current
    // The starting value is read once, on first composition; the ON_RESUME observer below keeps it
    // current after that.
    val notifEnabled = remember { mutableStateOf(NotificationManagerCompat.from(context).areNotificationsEnabled()) }
    val isClearing = remember { mutableStateOf(false) }
    val justCleared = remember { mutableStateOf(false) }
    // The first cache size is computed synchronously during composition. Later values come from
    // the coroutine launched on resume.
    val cacheSize = remember { mutableStateOf(formatCacheSize(context)) }
    // While this is non-null, the web document replaces the whole settings page.
    val openedDocument = remember { mutableStateOf<LegalDocument?>(null) }

    // Back from the system's app settings (or any other page): re-read the notification switch and the cache size.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                notifEnabled.value = NotificationManagerCompat.from(context).areNotificationsEnabled()
                // The cache refresh runs in a coroutine on the screen's scope and is handed the
                // cacheSize state to update.
                scope.launch(block = SettingsScreensSettingsScreenObserverClosure1x1x1x1(context, cacheSize))
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // The last expression of a DisposableEffect block is its dispose result. Here it receives
        // the owner and the observer added just above.
        SettingsScreensSettingsScreenLambdaLambdaInlinedOnDisposeClosure26x25x1(lifecycleOwner, observer)
    }

    openedDocument.value?.let { doc ->
        WebDocumentScreen(title = doc.title, url = doc.url, onClose = { openedDocument.value = null })
        // The early return skips the settings page entirely. onClose sets the document back to
        // null, and the next composition shows the settings again.
        return
    }

    SettingsPage(L10n.profSettings.t) {
        // Each closure is constructed and called at once, inside its section's content, with the
        // shared states it needs.
        SettingsSection(L10n.setGeneral.t) { SettingsScreensSettingsScreenClosure3x1(nav, spa, context, scope, notifEnabled, isClearing, justCleared, cacheSize)() }
        SettingsSection(L10n.setLegal.t) { SettingsScreensSettingsScreenClosure3x2(spa, openedDocument)() }
        SettingsSection(L10n.profileAccount.t) { SettingsScreensSettingsScreenClosure3x3(nav, spa)() }
    }
}

/** Features: home title, browse layout, reduced motion, card entrance and (with a vibrator) haptics. */
@Composable
fun FeaturesScreen() {
    val spa = LocalSpa.current
    val haptics = rememberHaptics()
    // The preference is read from Prefs once when the screen is first composed, defaulting to
    // true. The state is then handed to the section closure.
    val showHomeTitle = remember { mutableStateOf(Prefs.bool("home_show_hero_title", true)) }
    SettingsPage(L10n.setFeatures.t) {
        SettingsSection(null) { SettingsScreensFeaturesScreenClosure1x1(spa, haptics, showHomeTitle)() }
    }
}

/** Delete account: what goes and what stays, then a confirmation; the closures delete, sign out and go back to the root. */
@Composable
fun DeleteAccountScreen() {
    val spa = LocalSpa.current
    val navigator = LocalNavigator.current
    val scope = rememberCoroutineScope()
    val confirming = remember { mutableStateOf(false) }
    val isSubmitting = remember { mutableStateOf(false) }
    val errorText = remember { mutableStateOf<String?>(null) }

    // The error dialog stays up while errorText is non-null. Dismissing it or pressing its button
    // clears the text, which removes the dialog.
    errorText.value?.let { msg ->
        AlertDialog(
            onDismissRequest = { errorText.value = null },
            confirmButton = {
                TextButton(onClick = { errorText.value = null }) { SettingsScreensDeleteAccountScreenClosure1x2x2(spa)(this) }
            },
            title = { Text(L10n.commonSomethingWrong.t) },
            text = { Text(msg) },
        )
    }
    if (confirming.value) {
        // The confirm button comes from a closure that receives the scope, the navigator and all
        // three states, so it can close this dialog, flag submitting and report errors.
        AlertDialog(
            onDismissRequest = { confirming.value = false },
            confirmButton = { SettingsScreensDeleteAccountScreenClosure3(scope, navigator, confirming, isSubmitting, errorText, spa)() },
            dismissButton = { TextButton(onClick = { confirming.value = false }) { Text(L10n.commonCancel.t) } },
            title = { Text(L10n.setDeleteAccountTitle.t) },
            text = { Text(L10n.setDeleteAccountBody.t) },
        )
    }

    SettingsPage(L10n.setDeleteAccount.t) {
        Text(L10n.setDeleteAccountBody.t, color = spa.textSecondary, fontSize = 13.sp, lineHeight = 19.sp)
        // While a deletion is submitting, the label changes and clickable is disabled, so the
        // confirmation cannot be opened a second time.
        Text(
            if (isSubmitting.value) L10n.setDeleting.t else L10n.setDeleteAccountConfirm.t,
            modifier = Modifier.fillMaxWidth().clip(CircleShape).background(Color(0.8f, 0.25f, 0.2f))
                .clickable(enabled = !isSubmitting.value) { confirming.value = true }
                .padding(vertical = 13.dp),
            color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center,
        )
    }
}

/** The nine languages; a tap selects one through [AppLanguageStore.select]. */
@Composable
fun LanguageScreen() {
    val spa = LocalSpa.current
    val haptics = rememberHaptics()
    SettingsPage(L10n.menuLanguage.t) {
        SettingsSection(L10n.langChoose.t) {
            // Rows follow the enum's declaration order, with a divider before every row except the
            // first.
            AppLanguage.entries.forEachIndexed { i, language ->
                if (i > 0) HorizontalDivider(Modifier.padding(horizontal = 16.dp), color = spa.beige)
                Row(
                    modifier = Modifier.fillMaxWidth()
                        .clickable {
                            haptics.selection()
                            AppLanguageStore.select(language)
                        }
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(language.flag, fontSize = 20.sp)
                    Column(Modifier.weight(1f)) {
                        Text(language.displayName, color = spa.text, fontSize = 15.sp)
                        Text(language.englishName, color = spa.textSecondary, fontSize = 12.sp)
                    }
                    // The checkmark follows AppLanguageStore.current as read during composition,
                    // so it only moves when the store's value drives a recomposition.
                    if (AppLanguageStore.current == language) SpaIcon("checkmark", tint = spa.gold, size = 14.dp)
                }
            }
        }
    }
}

/** About: the logo, what the service offers, where it is incorporated and the app's version. */
@Composable
fun AboutScreen() {
    val spa = LocalSpa.current
    SettingsPage(L10n.menuAbout.t) {
        Column(
            Modifier.fillMaxWidth().padding(top = 12.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            BookHomeLogo(variant = LogoVariant.Stacked, logoSize = 72.dp)
            Text(L10n.aboutTagline.t, color = spa.gold, fontSize = 14.sp)
        }
        SettingsSection(null) {
            // Three fixed lines, with a divider between each pair.
            listOf(L10n.aboutValue2.t, L10n.aboutValue3.t, L10n.aboutIncorporation.t).forEachIndexed { i, line ->
                if (i > 0) HorizontalDivider(Modifier.padding(horizontal = 16.dp), color = spa.beige)
                Text(line, Modifier.padding(horizontal = 16.dp, vertical = 14.dp), color = spa.text, fontSize = 14.sp)
            }
        }
        Text(
            "${L10n.aboutVersion.t} ${getAppVersionLabel()}",
            modifier = Modifier.fillMaxWidth(),
            color = spa.textSecondary, fontSize = 12.sp, textAlign = TextAlign.Center,
        )
    }
}

@Composable
fun BrowseLayoutRow() {
    // The selected pill is the current value's ordinal. Options are built from entries in the same
    // order, so pill i maps back to entries[i].
    ChoiceRow("square.grid.2x2", L10n.setBrowseLayout.t, BrowseLayout.entries.map { it.label.t }, BrowseLayoutStore.current.ordinal) {
        BrowseLayoutStore.select(BrowseLayout.entries[it])
    }
}

@Composable
fun ReduceMotionRow() {
    // The subtitle appears only when motion is reduced automatically, not when the user turned it
    // on.
    SwitchRow(
        "figure.walk.motion", L10n.setReduceMotion.t,
        L10n.setReduceMotionAuto.t.takeIf { MotionStore.isAutomatic && MotionStore.isReduced },
        MotionStore.isReduced,
    ) { MotionStore.select(it) }
}

@Composable
fun CardEntranceRow() {
    ChoiceRow("rectangle.stack", L10n.setCardMotion.t, CardEntrance.entries.map { it.label.t }, MotionStore.cardEntrance.ordinal) {
        MotionStore.selectCardEntrance(CardEntrance.entries[it])
    }
}

@Composable
fun HapticsRow() {
    // This row has no subtitle. The switch reads and writes HapticsStore's enabled flag.
    SwitchRow("iphone.radiowaves.left.and.right", L10n.setHaptics.t, null, HapticsStore.isEnabled) { HapticsStore.select(it) }
}

@Composable
fun HapticLevelRow() {
    val haptics = rememberHaptics()
    // When haptics are off the strength row is only dimmed to half opacity; it is not disabled.
    Column(Modifier.alpha(if (HapticsStore.isEnabled) 1f else 0.5f)) {
        ChoiceRow("dial.medium", L10n.setHapticsStrength.t, HapticLevel.entries.map { it.label.t }, HapticsStore.level.ordinal) {
            HapticsStore.selectLevel(HapticLevel.entries[it])
            // Let the user feel the new strength.
            haptics.tick()
        }
    }
}

/** Image cache held by the image loader (memory and disk), for display, e.g. "12.3 MB". */
fun formatCacheSize(context: Context): String {
    val loader = Coil.imageLoader(context)
    // Disk cache bytes plus memory cache size, the Int widened to Long. A cache the loader lacks
    // counts as 0.
    val bytes = (loader.diskCache?.size ?: 0L) + (loader.memoryCache?.size?.toLong() ?: 0L)
    // The byte total is divided by 1,048,576; for example, 12,897,485 bytes prints as "12.3 MB".
    // Locale.US keeps the decimal point whatever the app language is.
    return String.format(Locale.US, "%.1f MB", bytes / (1024.0 * 1024.0))
}

/** Header with back button and centred title over a scrolling column. */
@Composable
internal fun SettingsPage(title: String, content: @Composable ColumnScope.() -> Unit) {
    val spa = LocalSpa.current
    val nav = LocalNavigator.current
    Column(Modifier.fillMaxSize().background(spa.beigeLight).statusBarsPadding()) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            SpaBackButton(onTap = { nav.pop() })
            Spacer(Modifier.weight(1f))
            Text(title, color = spa.text, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
            Spacer(Modifier.weight(1f))
            // The two equal-weight spacers split the free width, so the title sits midway between
            // the back button and this fixed 36dp spacer.
            Spacer(Modifier.size(36.dp))
        }
        // The content scrolls beneath a header that stays put; the 40dp bottom padding leaves room
        // after the last card.
        Column(
            Modifier.fillMaxSize().verticalScroll(rememberScrollState())
                .padding(start = 20.dp, end = 20.dp, top = 8.dp, bottom = 40.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            content = content,
        )
    }
}

/** A titled card of rows. */
@Composable
internal fun SettingsSection(title: String?, content: @Composable () -> Unit) {
    val spa = LocalSpa.current
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        title?.let { Text(it, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, color = spa.text) }
        // Clip comes before background, so rows drawn inside get the card's rounded 16dp corners.
        Column(Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(spa.card)) { content() }
    }
}

@Composable
private fun SwitchRow(icon: String, title: String, subtitle: String?, checked: Boolean, onChange: (Boolean) -> Unit) {
    val spa = LocalSpa.current
    val haptics = rememberHaptics()
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SpaIcon(icon, tint = spa.gold, size = 16.dp)
        Spacer(Modifier.size(12.dp))
        Column(Modifier.weight(1f)) {
            Text(title, color = spa.text, fontSize = 15.sp)
            subtitle?.let { Text(it, color = spa.textSecondary, fontSize = 12.sp) }
        }
        // Only the Switch responds to taps, not the row. The store is updated first, then the tick
        // plays.
        Switch(checked = checked, onCheckedChange = { onChange(it); haptics.tick() })
    }
}

/** A title over one pill per option; the selected one is gold. */
@Composable
private fun ChoiceRow(icon: String, title: String, options: List<String>, selected: Int, onSelect: (Int) -> Unit) {
    val spa = LocalSpa.current
    val haptics = rememberHaptics()
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            SpaIcon(icon, tint = spa.gold, size = 16.dp)
            Spacer(Modifier.size(12.dp))
            Text(title, color = spa.text, fontSize = 15.sp)
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            options.forEachIndexed { i, label ->
                val on = i == selected
                Text(
                    label,
                    modifier = Modifier.clip(CircleShape)
                        .background(if (on) spa.gold.copy(alpha = 0.12f) else spa.beigeLight)
                        .border(1.dp, if (on) spa.gold else spa.beige, CircleShape)
                        .clickable {
                            // The selection cue fires before the callback, so it plays at whatever
                            // strength was set before this choice.
                            haptics.selection()
                            onSelect(i)
                        }
                        .padding(horizontal = 14.dp, vertical = 7.dp),
                    color = if (on) spa.gold else spa.text, fontSize = 13.sp,
                )
            }
        }
    }
}
