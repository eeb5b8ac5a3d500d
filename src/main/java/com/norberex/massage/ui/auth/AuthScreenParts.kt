/*
 * Gives the login and registration screens a few shared pieces: the error dialog's title, read
 * from L10n again on every access so it follows the current language, a button label and one
 * country-code list row. The two composables pass their arguments and receiver on to other
 * composables.
 */
package com.norberex.massage.ui.auth

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.theme.SpaPalette
import com.norberex.massage.model.CountryCode

// 错误对话框的标题与 OK 按钮文字（金色），登录页与注册页共用。
internal val dialogTitle: String get() = L10n.errorTitle.t

/**
 * The label composable is built from the palette, then invoked with this RowScope as its receiver.
 */
@Composable
internal fun RowScope.dialogButtonLabel(spa: SpaPalette) = AuthScreensLoginScreenClosure4x2x2(spa)(this)

// 国别码列表的一行：旗帜、国名、区号，选中项带对勾。
@Composable
internal fun LazyItemScope.countryCodeItem(
    country: CountryCode,
    onSelect: (CountryCode) -> Unit,
    spa: SpaPalette,
    selected: CountryCode,
) = AuthScreensCountryCodeSheetLambdaLambdaInlinedItemsDefaultClosure73x72x4(listOf(country), onSelect, spa, selected)(this, 0)
