/*
 * DisposableEffect cleanup that first removes the playback listener from the ExoPlayer and then
 * releases the player, which cannot be reused afterward.
 */
package com.norberex.massage.ui.components

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

class VideoPlayerScreenVideoPlayerScreenLambdaLambdaInlinedOnDisposeClosure10x9x1(
    private val player: ExoPlayer,
    private val listener: VideoPlayerScreenVideoPlayerScreenListenerClosure1x1x1,
) : DisposableEffectResult {

    override fun dispose() {
        player.removeListener(listener)
        player.release()
    }
}
