/*
 * Click handler that pushes the detail route for one therapist onto the app navigator.
 */
package com.norberex.massage.ui.home

import com.norberex.massage.model.Therapist
import com.norberex.massage.ui.nav.AppNavigator
import com.norberex.massage.ui.nav.AppRoute

// Tapping a card opens the therapist's detail.
internal class HomeScreenHomeScreenClosure10x1x1x9x2x1(
    private val navigator: AppNavigator,
    private val therapist: Therapist,
) : () -> Unit {
    /**
     * The therapist captured at construction is the one that opens, whatever happens to the list
     * afterwards.
     */
    override fun invoke() = navigator.push(AppRoute.TherapistDetail(therapist))
}
