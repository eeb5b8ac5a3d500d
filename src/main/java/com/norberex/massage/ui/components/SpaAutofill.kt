package com.norberex.massage.ui.components

import androidx.compose.ui.autofill.AutofillType

/** What a [SpaTextField] holds, as Android autofill knows it. */
enum class SpaAutofill(val composeType: AutofillType) {
    Phone(AutofillType.PhoneNumber),
    Password(AutofillType.Password),
    SmsCode(AutofillType.SmsOtpCode),
    NewPassword(AutofillType.NewPassword),
    PersonName(AutofillType.PersonFullName),
    Street(AutofillType.AddressStreet),
}
