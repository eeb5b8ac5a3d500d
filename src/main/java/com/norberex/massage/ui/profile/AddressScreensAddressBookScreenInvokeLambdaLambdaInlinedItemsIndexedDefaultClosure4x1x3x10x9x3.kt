/*
 * Draws one row of the address book and turns its two tap targets into actions. A tap on the card
 * pushes the edit route for that address onto the navigator. A tap on the trash icon only writes
 * the address into pendingDelete, so any removal depends on the caller watching that state. The
 * entrance animation is driven by the row index and the two timestamps.
 */
package com.norberex.massage.ui.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.theme.SpaPalette
import com.norberex.massage.model.Address
import com.norberex.massage.ui.components.SpaIcon
import com.norberex.massage.ui.components.listRowEntrance
import com.norberex.massage.ui.nav.AppNavigator
import com.norberex.massage.ui.nav.AppRoute
import kotlinx.coroutines.CoroutineScope

/** 地址行：标题、地址、联系人，默认地址带徽标；点按进入编辑，垃圾桶先确认再删除。 */
internal class AddressScreensAddressBookScreenInvokeLambdaLambdaInlinedItemsIndexedDefaultClosure4x1x3x10x9x3(
    private val list: List<Address>,
    private val entranceTimeline: Long,
    private val pageEnteredAt: Long,
    private val spa: SpaPalette,
    private val nav: AppNavigator,
    private val scope: CoroutineScope,
    private val errorText: MutableState<String?>,
    private val pendingDelete: MutableState<Address?>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) {
        // Reading list[index] needs the same list the row count and keys were built from; a stale
        // index throws.
        val addr = list[index]
        // Modifier order matters here. Clip comes before background and clickable, so the fill and
        // the press ripple stay inside the 16dp corners. Padding comes last, so the padded area is
        // tappable too.
        Row(
            modifier = Modifier
                .listRowEntrance(index, entranceTimeline, pageEnteredAt)
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .background(spa.card)
                .clickable { nav.push(AppRoute.AddressEdit(addr)) }
                .padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            SpaIcon("mappin.and.ellipse", tint = spa.gold, size = 16.dp)
            // weight(1f) gives the text column whatever width the pin and the trash button leave.
            // Long title or address lines then wrap instead of pushing the trash icon off the row.
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text(addr.displayTitle, color = spa.text, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
                    // The badge is drawn only for the address flagged as default; other rows show
                    // the title alone.
                    if (addr.isDefault) {
                        Text(
                            L10n.addrDefaultBadge.t,
                            color = spa.gold,
                            fontSize = 11.sp,
                            fontWeight = FontWeight.SemiBold,
                            modifier = Modifier.clip(CircleShape).background(spa.gold.copy(alpha = 0.12f))
                                .padding(horizontal = 8.dp, vertical = 2.dp),
                        )
                    }
                }
                Text(addr.fullLine, color = spa.textSecondary, fontSize = 13.sp)
                // Name and phone are joined with a middle dot, so the separator still appears when
                // either field is empty.
                Text("${addr.contactName} · ${addr.contactPhone}", color = spa.textSecondary, fontSize = 12.sp)
            }
            // This clickable is nested inside the card's clickable, and the inner one takes the
            // press. Tapping the trash icon therefore asks for deletion without also opening the
            // editor.
            Column(
                modifier = Modifier.clip(CircleShape).clickable { pendingDelete.value = addr }.padding(8.dp),
            ) { SpaIcon("trash", tint = spa.textSecondary, size = 14.dp, contentDescription = L10n.addrDelete.t) }
        }
    }
}
