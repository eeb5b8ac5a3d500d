/*
 * No-argument click handler that calls onSelect with the country bound at construction.
 */
package com.norberex.massage.ui.auth

import com.norberex.massage.model.CountryCode

internal class CountryItemClick(
    private val onSelect: (CountryCode) -> Unit,
    private val country: CountryCode,
) : () -> Unit {
    override fun invoke() {
        onSelect(country)
    }
}
