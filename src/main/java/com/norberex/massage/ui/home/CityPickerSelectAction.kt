/*
 * A no-argument click action that passes one fixed city's id to a selection callback.
 */
package com.norberex.massage.ui.home

import com.norberex.massage.model.ProxyCity

internal class CityPickerSelectAction(
    private val onSelect: (String) -> Unit,
    private val city: ProxyCity,
)
 : Function0<Unit> {
    override fun invoke() = onSelect(city.cityId)
}
