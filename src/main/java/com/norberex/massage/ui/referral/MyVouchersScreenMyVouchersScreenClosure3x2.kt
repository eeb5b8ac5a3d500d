/*
 * Shows the transfer button for one voucher and runs the transfer in the given coroutine scope
 * when it is tapped. The button passes its captured state holders to transferVoucherAction. That
 * function clears the pending confirmation, marks the voucher as busy through transferringId, asks
 * ReferralStore to transfer it and opens the share sheet with the returned link. Failures are
 * written to errorText for the screen to show.
 */
package com.norberex.massage.ui.referral

import android.content.Context

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.store.ReferralStore
import com.norberex.massage.core.theme.SpaPalette
import com.norberex.massage.network.APIError
import com.norberex.massage.network.ReferralAPI
import com.norberex.massage.ui.components.shareText

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class MyVouchersScreenMyVouchersScreenClosure3x2(
    private val voucher: ReferralAPI.VoucherDto,
    private val scope: CoroutineScope,
    private val context: Context,
    private val confirmingTransfer: MutableState<ReferralAPI.VoucherDto?>,
    private val transferringId: MutableState<Long?>,
    private val errorText: MutableState<String?>,
    private val spa: SpaPalette,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        TextButton(
            onClick = {
                transferVoucherAction(voucher, scope, context, confirmingTransfer, transferringId, errorText, spa)
            },
        ) {
            Text(
                text = L10n.voucherTransfer.t,
                color = spa.gold,
            )
        }
    }
}

/** Closes the confirmation, transfers the voucher and hands its claim link to the share sheet. */
internal fun transferVoucherAction(
    voucher: ReferralAPI.VoucherDto,
    scope: CoroutineScope,
    context: Context,
    confirmingTransfer: MutableState<ReferralAPI.VoucherDto?>,
    transferringId: MutableState<Long?>,
    errorText: MutableState<String?>,
    @Suppress("UNUSED_PARAMETER") spa: SpaPalette,
) {
    // Cleared before the id check, so the confirmation closes even when the voucher has no id and
    // nothing is launched.
    confirmingTransfer.value = null

    voucher.id?.let { id ->
        scope.launch {
            // Set inside the coroutine and reset in finally, so the busy marker lasts as long as
            // the request, whether it succeeds or fails.
            transferringId.value = id

            try {
                val result = ReferralStore.transferVoucher(id)
                val url = result.url
                // A null url leaves only the share text followed by an empty line.
                shareText(context, text = "${L10n.voucherTransferShareText.t}\n${url.orEmpty()}")

                ReferralStore.refreshVouchers()
            } catch (error: ReferralAPI.Refused) {
                errorText.value = referralRefusalText(token = error.token)
                // A refusal forces a refresh, while success calls the refresh without forcing it.
                ReferralStore.refreshVouchers(force = true)
            } catch (error: Throwable) {
                // trim drops the trailing newline when there is no reference; for example, any
                // non-APIError yields just the failed-request text.
                errorText.value = "${L10n.errRequestFailed.t}\n${(error as? APIError)?.reference.orEmpty()}".trim()
            } finally {
                transferringId.value = null
            }
        }
    }
}
