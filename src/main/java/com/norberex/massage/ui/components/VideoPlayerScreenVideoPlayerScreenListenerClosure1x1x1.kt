/*
 * Copies ExoPlayer callbacks into two Compose MutableState flags. isBuffering is true only while
 * the state is STATE_BUFFERING, and a playback error sets failed and clears isBuffering.
 */
package com.norberex.massage.ui.components

import androidx.compose.runtime.MutableState
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player

class VideoPlayerScreenVideoPlayerScreenListenerClosure1x1x1 internal constructor(
    private val isBuffering: MutableState<Boolean>,
    private val failed: MutableState<Boolean>,
) : Player.Listener {

    override fun onPlaybackStateChanged(state: Int) {
        isBuffering.value = state == Player.STATE_BUFFERING
    }

    override fun onPlayerError(error: PlaybackException) {
        failed.value = true
        isBuffering.value = false
    }
}
