/*
 * Draws a tappable summary card for one Order in Compose, using the theme palette from LocalSpa.
 * Whether the order is pending payment decides three things: an orange border, an orange dot and
 * waiting text in the header instead of the order time, and, when the caller passes onAction, a
 * gold pay button in the footer instead of the plain price. A tap calls openDetail. A long press
 * triggers haptics, copies the order number to the clipboard and shows a toast. StatusBadge,
 * DetailRow and SolidGoldButton are private building blocks used only by the card.
 */
package com.norberex.massage.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.i18n.format
import com.norberex.massage.core.store.rememberHaptics
import com.norberex.massage.core.theme.LocalSpa
import com.norberex.massage.core.theme.SystemColors
import com.norberex.massage.core.theme.money
import com.norberex.massage.model.Order
import com.norberex.massage.model.OrderStatus

/**
 * A fixed-width font gives every digit the same width, and it is used for the order number and the
 * price.
 */
private val Mono = FontFamily.Monospace

/**
 * Card for one order: header with avatar, number, status and either a pending marker or the
 * time it was ordered, body with place, therapist and slot, and footer with package and price or pay
 * action.
 */
@Composable
fun OrderCard(
    order: Order,
    modifier: Modifier = Modifier,
    badge: String? = null,
    onAction: (() -> Unit)? = null,
    avatarUrl: String? = null,
    onAvatarTap: (() -> Unit)? = null,
    openDetail: () -> Unit = {},
) {
    val palette = LocalSpa.current
    val context = LocalContext.current
    val haptics = rememberHaptics()
    // Computed once and read by the border, the header's trailing content and the footer's action
    // branch, so all three always agree.
    val isPending = order.status == OrderStatus.PendingPayment

    Surface(
        modifier = modifier
            .fillMaxWidth()
            .pressScale(scale = 0.985f)
            .combinedClickable(
                onLongClick = {
                    haptics.longPress()
                    context.copyToClipboard(order.orderNumber)
                    ToastCenter.show(L10n.commonCopied.t)
                },
                onClick = openDetail,
            )
            .then(
                if (isPending) {
                    // Uses the same 18dp radius as the Surface shape, so the outline follows the
                    // card's rounded corners.
                    Modifier.border(1.dp, SystemColors.orange.copy(alpha = 0.25f), RoundedCornerShape(18.dp))
                } else Modifier
            ),
        shape = RoundedCornerShape(18.dp),
        color = palette.card,
        shadowElevation = 3.dp,
    ) {
        Column {
            // Header
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 14.dp, vertical = 10.dp),
            ) {
                // The avatar gets a click handler only when onAvatarTap is supplied. Otherwise it
                // has no handler of its own, and a tap on it reaches the card's click.
                TherapistAvatar(avatarUrl, if (onAvatarTap != null) Modifier.clickable(onClick = onAvatarTap) else Modifier, size = 28.dp)
                Spacer(Modifier.width(8.dp))
                Text(
                    text = order.orderNumber,
                    color = palette.gold,
                    fontFamily = Mono,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                Spacer(Modifier.width(12.dp))
                StatusBadge(order.status)
                // The weighted spacer takes up all leftover width, pushing the pending marker or
                // the order time to the right edge.
                Spacer(Modifier.weight(1f))
                if (isPending) {
                    Box(
                        Modifier
                            .size(8.dp)
                            .clip(CircleShape)
                            .background(SystemColors.orange)
                    )
                    Spacer(Modifier.width(4.dp))
                    Text(L10n.cartWaitingPayment.t, color = SystemColors.orange, fontSize = 11.sp)
                } else {
                    Text(
                        order.orderedAt,
                        color = palette.textSecondary,
                        fontSize = 11.sp,
                    )
                }
            }

            // Body
            Column(modifier = Modifier.padding(horizontal = 14.dp, vertical = 2.dp)) {
                // Place and therapist are joined by a middle dot. For example, hotelName "Lotus"
                // and therapistName "Mia" give "Lotus · Mia".
                DetailRow("building.2.fill", "${order.hotelName} · ${order.therapistName}")
                Spacer(Modifier.height(5.dp))
                // Date and time are joined by a single space and shown exactly as stored, with no
                // formatting applied here.
                DetailRow("clock", "${order.selectedDate} ${order.selectedTime}")
            }

            // Footer
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .fillMaxWidth()
                    .border(BorderStroke(0.5.dp, palette.gold.copy(alpha = 0.25f)))
                    .padding(horizontal = 14.dp, vertical = 10.dp),
            ) {
                SpaIcon("bag", null, palette.gold, size = 12.dp)
                Spacer(Modifier.width(4.dp))
                Text(
                    buildString {
                        append(order.serviceName)
                        // The separator and badge are added only when badge is non-null. For
                        // example, serviceName "Thai" with badge "New" gives "Thai · New". An
                        // empty badge still adds the separator.
                        badge?.let { append(" · ").append(it) }
                    },
                    color = palette.gold,
                    fontSize = 12.sp,
                )
                Spacer(Modifier.weight(1f))
                // Both conditions are needed. A pending order without onAction falls through to
                // the plain price, and a non-pending order never shows the button even when
                // onAction is set.
                if (isPending && onAction != null) {
                    // The label is remembered with subtotal and currency as keys, so the money
                    // formatting and the string fill run again only when one of those two values
                    // changes.
                    SolidGoldButton(
                        label = remember(order.subtotal, order.currency) { L10n.cartPayKeepSlot.format(order.subtotal.money(order.currency)) },
                        onClick = onAction,
                    )
                } else {
                    // The same money formatting as the pay label, so the price reads identically
                    // in both branches.
                    Text(
                        order.subtotal.money(order.currency),
                        color = palette.gold,
                        fontFamily = Mono,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
        }
    }
}

/**
 * One body line: a small gold icon, then secondary-coloured text, with an 8dp gap between them.
 */
@Composable
private fun DetailRow(icon: String, text: String) {
    val palette = LocalSpa.current
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        SpaIcon(icon, size = 12.dp, color = palette.gold)
        Text(text, color = palette.textSecondary, fontSize = 12.sp)
    }
}

/** The status's icon and name in its colour, on a faint wash of it. */
@Composable
private fun StatusBadge(status: OrderStatus) {
    // Clipping comes before the background, so the 12% wash fills only the pill shape. Padding
    // comes last, so it sits inside the wash.
    Row(
        modifier = Modifier
            .clip(CircleShape)
            .background(status.color.copy(alpha = 0.12f))
            .padding(horizontal = 8.dp, vertical = 3.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SpaIcon(status.icon, tint = status.color, size = 11.dp)
        Text(status.displayName, color = status.color, fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
    }
}

/** Filled gold pill with a white label. */
@Composable
private fun SolidGoldButton(label: String, onClick: () -> Unit) {
    // Clickable is applied before padding, so the padded area is tappable too. Clip and background
    // come first, so the press feedback stays inside the gold pill.
    Text(
        label,
        modifier = Modifier
            .pressScale()
            .clip(CircleShape)
            .background(LocalSpa.current.gold)
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 7.dp),
        color = Color.White,
        fontSize = 12.sp,
        fontWeight = FontWeight.SemiBold,
    )
}
