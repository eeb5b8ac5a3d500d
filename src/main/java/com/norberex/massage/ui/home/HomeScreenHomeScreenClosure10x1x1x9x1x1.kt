package com.norberex.massage.ui.home

import android.content.Context

import com.norberex.massage.ui.components.LocationBlockReason
import com.norberex.massage.ui.components.classifyLocationBlock
import com.norberex.massage.ui.components.openAppSettings

// A card's "enable location": ask the model, and open Settings when the permission was refused.
internal class HomeScreenHomeScreenClosure10x1x1x9x1x1(
    private val model: HomeViewModel,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        val denied = classifyLocationBlock(context) == LocationBlockReason.Denied
        if (model.promptForLocation(denied) == HomeViewModel.LocationPromptOutcome.NeedsSystemSettings) {
            openAppSettings(context)
        }
    }
}
