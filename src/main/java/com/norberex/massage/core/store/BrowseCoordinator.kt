package com.norberex.massage.core.store

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/** Requests from other screens to the browse (home) screen. */
object BrowseCoordinator {
    /** Set to ask the home screen to open its filter sheet once; the home screen clears it. */
    var pendingOpenFilter by mutableStateOf(false)
}
