/*
 * Draws the top header row of one lazy-list item on a therapist detail screen. It shows a back
 * button, a title, a share button and a three-dot menu. The class is a composable function object:
 * its constructor captures the navigator, palette, therapist, context and four boolean states, and
 * invoke passes them to a local composable. The header itself only sets showMenu. isReporting,
 * isBlocked and confirmBlock are handed on unchanged to the dropdown's content closure.
 */
package com.norberex.massage.ui.therapist

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norberex.massage.core.i18n.AppLanguageStore
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.i18n.format
import com.norberex.massage.core.theme.SpaPalette
import com.norberex.massage.model.Therapist
import com.norberex.massage.ui.components.SpaBackButton
import com.norberex.massage.ui.components.SpaIcon
import com.norberex.massage.ui.components.pressScale
import com.norberex.massage.ui.components.shareTherapist
import com.norberex.massage.ui.nav.AppNavigator

/**
 * Each MutableState is shared by reference, so writes made here or inside the menu content
 * recompose every reader of that state.
 */
internal class TherapistDetailScreenTherapistDetailScreenClosure11x1x1x1(
    private val nav: AppNavigator, private val spa: SpaPalette, private val therapist: Therapist,
    private val context: Context,
    private val showMenu: MutableState<Boolean>,
    private val isReporting: MutableState<Boolean>,
    private val isBlocked: MutableState<Boolean>,
    private val confirmBlock: MutableState<Boolean>,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) = with(itemScope) {
        @Composable
        fun RenderTherapistHeaderItem(
            nav: AppNavigator,
            spa: SpaPalette,
            therapist: Therapist,
            context: Context,
            showMenu: MutableState<Boolean>,
            isReporting: MutableState<Boolean>,
            isBlocked: MutableState<Boolean>,
            confirmBlock: MutableState<Boolean>,
        ) {
                // header
                Row(Modifier.padding(top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                    // Back navigation pops the navigator's current entry instead of pushing a new
                    // one.
                    SpaBackButton({ nav.pop() })
                    // This spacer and the one after the title split the leftover width evenly. The
                    // title therefore sits midway between the back button and the share button,
                    // not at the exact row center.
                    Spacer(Modifier.weight(1f))
                    Text(L10n.therapistProfileTitle.t, color = spa.text, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
                    Spacer(Modifier.weight(1f))
                    // share this therapist
                    Box(
                        Modifier.pressScale(scale = 0.9f).size(36.dp).clip(CircleShape).background(spa.card).clickable {
                            // A missing or empty serverId leaves the link as the bare base URL.
                            // Otherwise it appends the id and the current language, e.g. serverId
                            // "abc" with raw language "en" gives the base plus
                            // "/t?id=abc&lang=en".
                            val url = "https://wellness-app.example" + (therapist.serverId?.takeIf { it.isNotEmpty() }
                                ?.let { "/t?id=$it&lang=${AppLanguageStore.current.raw}" } ?: "")
                            // The caption is the localized share template filled in with the
                            // therapist's name.
                            val caption = L10n.shareCaption.format(therapist.name)
                            // The shared text is the caption with the URL on the line below, and
                            // the caption is also passed separately.
                            shareTherapist(context, "$caption\n$url", caption)
                        },
                        contentAlignment = Alignment.Center,
                    ) { SpaIcon("square.and.arrow.up", tint = spa.text, size = 15.dp) }
                    // Fixed gap so the share and menu buttons do not touch.
                    Spacer(Modifier.size(8.dp))
                    // 3-dot kebab menu
                    Box {
                        // The outer Box acts as the anchor, so the dropdown opens next to this
                        // button.
                        Box(
                            Modifier.pressScale(scale = 0.9f).size(36.dp).clip(CircleShape).background(spa.card).clickable { showMenu.value = true },
                            contentAlignment = Alignment.Center,
                        ) {
                            SpaIcon("ellipsis", tint = spa.text, size = 15.dp)
                        }
                        // Visibility follows showMenu. A tap outside sets it back to false, and
                        // the menu content receives the DropdownMenu's own scope through this.
                        DropdownMenu(
                            expanded = showMenu.value,
                            onDismissRequest = { showMenu.value = false },
                            content = { TherapistDetailScreenTherapistDetailScreenClosure11x1x1x1x1x4x4(
                                therapist, isReporting, showMenu, isBlocked, confirmBlock,
                            )(this) },
                        )
                    }
                }
        }
        // The local function runs once per invoke. Its parameters shadow the class fields with the
        // same values.
        RenderTherapistHeaderItem(nav, spa, therapist, context, showMenu, isReporting, isBlocked, confirmBlock)
    }
}
