package com.norberex.massage.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.store.rememberHaptics
import com.norberex.massage.core.theme.LocalSpa
import com.norberex.massage.core.theme.SystemColors
import com.norberex.massage.model.Order
import com.norberex.massage.model.OrderStatus

/**
 * Card for one order: header with number, status and either a pending marker or the relative
 * creation date, body with branch, technician and slot, and footer with package and price or pay
 * action.
 */
@Composable
fun OrderCard(
    order: Order,
    modifier: Modifier = Modifier,
    badge: String? = null,
    onAction: (() -> Unit)? = null,
    onClick: () -> Unit = {},
) {
    // The same pending check drives the border, the header dot and label, and the pay button, so
    // all three always agree.
    val palette = LocalSpa.current
    val context = LocalContext.current
    val haptics = rememberHaptics()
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
                onClick = onClick,
            )
            .then(
                if (isPending) {
                    // Same 18dp radius as the Surface shape, so the pending border follows the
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
                Text(
                    text = order.orderNumber,
                    color = palette.gold,
                    fontFamily = Mono,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                Spacer(Modifier.width(12.dp))
                StatusBadge(order.status)
                // Weighted spacer pushes the pending marker or date to the right edge of the
                // header.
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
                    // Remembered on createdAt only, so the relative text is computed once per
                    // order time and does not refresh while the card stays on screen.
                    Text(
                        remember(order.createdAt) { order.createdAt.relativeDateText() },
                        color = palette.textSecondary,
                        fontSize = 11.sp,
                    )
                }
            }

            // Body
            Column(modifier = Modifier.padding(horizontal = 14.dp, vertical = 2.dp)) {
                DetailRow("b", "${order.branch.nameZH(0)} · ${order.technicianName}")
                Spacer(Modifier.height(5.dp))
                // Keyed on both slot fields, so the display is rebuilt when either the date or the
                // start minute changes.
                DetailRow("t", remember(order.slotDate, order.slotMin) {
                    LM.weekdaySlotDisplay(order.slotDate, order.slotMin)
                })
            }

            // Footer
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .fillMaxWidth()
                    .border(BorderStroke(0.5.dp, palette.goldBorder))
                    .padding(horizontal = 14.dp, vertical = 10.dp),
            ) {
                SpaIcon("pkg", null, palette.gold, size = 12.dp)
                Spacer(Modifier.width(4.dp))
                Text(
                    buildString {
                        append(order.packageNameSnapshot)
                        // The separator is added only when a badge is given, so a null badge
                        // leaves just the package name.
                        badge?.let { append(" · ").append(it) }
                    },
                    color = palette.gold,
                    fontSize = 12.sp,
                )
                // Weighted spacer pushes the price or pay button to the right edge of the footer.
                Spacer(Modifier.weight(1f))
                // The pay button needs both a pending status and an action; a pending order
                // without onAction falls back to showing the plain amount.
                if (isPending && onAction != null) {
                    SolidGoldButton(
                        label = remember(order.totalAmount) { L10n.cartPayKeepSlot.t(order.totalAmount.fmtMoney()) },
                        onClick = onAction,
                    )
                } else {
                    Text(
                        "NT$ ${order.totalAmount.fmtMoney()}",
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
 * One icon and text line in the card body; the text uses the secondary color so it sits below the
 * gold header and footer.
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
