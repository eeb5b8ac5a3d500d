/*
 * Adds one lazy-list item showing the localized services heading, in the same text color, 18sp
 * size and semibold weight as the availability heading. Content can also be called on its own
 * outside a lazy list.
 */
package com.norberex.massage.ui.therapist

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.theme.SpaPalette
import com.norberex.massage.ui.components.detailEntrance

/** Services section label. */
internal class ServicesLabelItem(
    private val spa: SpaPalette,
    private val entranceTimeline: Long,
    private val pageEnteredAt: Long,
) : (LazyListScope) -> Unit {
    /**
     * Adds exactly one unkeyed item, so its identity is its position among the screen's items.
     */
    override fun invoke(scope: LazyListScope) = with(scope) {
        scope.item {
            Content()
        }
    }

    /** The label itself, also drawn by the screen's ServicesHeader. */
    @Composable
    fun Content() {
        // Entrance index 4 falls between the availability block's 3 and the first service row's 5.
        Text(
            text = L10n.servicesLabel.t,
            modifier = Modifier.detailEntrance(4, entranceTimeline, pageEnteredAt),
            color = spa.text,
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}
