/*
 * Describes a service category with a UUID id, a plain name, a localized display name and an icon
 * identifier string.
 */
package com.norberex.massage.model

import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.i18n.LocalizedString
import java.util.UUID

// MARK: - Service Category

data class ServiceCategory(
    val id: UUID,
    val name: String,
    val displayName: LocalizedString,
    val icon: String
) {
    companion object {
        /**
         * This is a getter, so each read builds a new list of five categories with fresh random
         * UUIDs. Ids therefore differ between reads and cannot be used to match items across
         * calls.
         */
        val mockData: List<ServiceCategory> get() = listOf(
            ServiceCategory(UUID.randomUUID(), "Thai massage", L10n.catThai, "figure.mind.and.body"),
            ServiceCategory(UUID.randomUUID(), "Oil massage", L10n.catOil, "drop"),
            ServiceCategory(UUID.randomUUID(), "Deep tissue", L10n.catDeep, "bolt"),
            ServiceCategory(UUID.randomUUID(), "Foot reflexology", L10n.catFoot, "shoeprints.fill"),
            ServiceCategory(UUID.randomUUID(), "Head & shoulder", L10n.catHead, "hands.sparkles")
        )
    }
}
