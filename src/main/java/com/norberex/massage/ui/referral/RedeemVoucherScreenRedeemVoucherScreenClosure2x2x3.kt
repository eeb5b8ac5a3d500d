/*
 * Renders the voucher code field as a composable lambda object whose state lives in MutableState
 * holders passed in by the caller, so the rest of the redeem screen sees every read and write made
 * here. Keystrokes go into input, and the Done key passes every holder, plus haptics and scope, on
 * to submit.
 */
package com.norberex.massage.ui.referral

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType

import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.store.Haptics
import com.norberex.massage.network.ReferralAPI
import com.norberex.massage.ui.components.SpaTextField

import kotlinx.coroutines.CoroutineScope

// Voucher code field; editing clears the error, the Done action submits.
internal class RedeemVoucherScreenRedeemVoucherScreenClosure2x2x3(
    private val haptics: Haptics,
    private val scope: CoroutineScope,
    private val input: MutableState<String>,
    private val errorText: MutableState<String?>,
    private val isSubmitting: MutableState<Boolean>,
    private val market: MutableState<String?>,
    private val claimed: MutableState<ReferralAPI.VoucherDto?>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
                // The field is only marked as an error when errorText holds a message and a market
                // is chosen, so with market still null the message is kept but not flagged.
                SpaTextField(
                    value = input.value,
                    onValueChange = {
                        input.value = it
                        errorText.value = null
                    },
                    placeholder = L10n.redeemPlaceholder.t,
                    keyboardType = KeyboardType.Ascii,
                    imeAction = ImeAction.Done,
                    onDone = {
                        submit(haptics, scope, isSubmitting, input, errorText, market, claimed)
                    },
                    isError = errorText.value != null && market.value != null,
                )
    }
}
