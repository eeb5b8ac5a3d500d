/*
 * Two ColumnScope extension properties return composable lambdas that lay out recruit rows from an
 * icon name and a localized string, with a divider only between neighbouring rows and never after
 * the last.
 */
package com.norberex.massage.ui.misc

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

import com.norberex.massage.core.i18n.L10n

/// 招募的资格 + 福利块
val ColumnScope.recruitRequirementsSection: @Composable ColumnScope.() -> Unit
    get() = {
        RecruitRow("star", L10n.reqMassageExp.t, highlight = true); RecruitDivider()
        RecruitRow("heart", L10n.reqServiceStyle.t, highlight = true); RecruitDivider()
        RecruitRow("hands.sparkles", L10n.reqMassageTypes.t, highlight = true)
    }

/**
 * Every benefit row uses the same icon and leaves highlight at its default, unlike the requirement
 * rows.
 */
val ColumnScope.recruitBenefitsSection: @Composable ColumnScope.() -> Unit
    get() = {
        RecruitRow("checkmark.seal.fill", L10n.benefitFlexible.t); RecruitDivider()
        RecruitRow("checkmark.seal.fill", L10n.benefitPremiumGuests.t); RecruitDivider()
        RecruitRow("checkmark.seal.fill", L10n.benefitClearProcess.t); RecruitDivider()
        RecruitRow("checkmark.seal.fill", L10n.benefitTrusted.t)
    }
