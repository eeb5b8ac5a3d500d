/*
 * Plays one video URL full screen with an ExoPlayer and the media3 PlayerView controls. The player
 * is built, given the URL and prepared inside a remember keyed on the URL, so it starts at once
 * and survives recomposition. A DisposableEffect attaches a listener that writes into two shared
 * states, buffering and failed. The overlay reads those states to choose between a warning icon
 * and a spinner. Back presses and the close button both call onClose.
 */
package com.norberex.massage.ui.components

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

/**
 * Full-screen player for a therapist video: plays [url] at once with the media3 controls, shows a
 * spinner while buffering and a warning icon when playback fails; the player is released on close.
 */
@Composable
fun VideoPlayerScreen(url: String, onClose: () -> Unit) {
    BackHandler(onBack = onClose)
    val context = LocalContext.current
    // Starts true so the spinner shows from the first frame, before any listener callback has
    // arrived.
    val isBuffering = remember { mutableStateOf(true) }
    val failed = remember { mutableStateOf(false) }
    // A new URL builds a new player, while the same URL keeps the existing one across
    // recompositions.
    val player = remember(url) {
        ExoPlayer.Builder(context).build().apply {
            setMediaItem(MediaItem.fromUri(url))
            playWhenReady = true
            prepare()
        }
    }
    // Keyed on the player, so the listener is attached to each new player. The returned dispose
    // result receives the player and the listener, and it runs when the player changes or the
    // screen leaves composition.
    DisposableEffect(player) {
        val listener = VideoPlayerScreenVideoPlayerScreenListenerClosure1x1x1(isBuffering, failed)
        player.addListener(listener)
        VideoPlayerScreenVideoPlayerScreenLambdaLambdaInlinedOnDisposeClosure10x9x1(player, listener)
    }
    Box(Modifier.fillMaxSize().background(Color.Black)) {
        // PlayerView supplies the media3 playback controls, and the player is attached to it as
        // the view is created.
        AndroidView(
            factory = { PlayerView(it).apply { this.player = player } },
            modifier = Modifier.fillMaxSize(),
        )
        // Failure wins over buffering: once failed is set, the spinner is not shown even if
        // buffering is still true.
        if (failed.value) {
            SpaIcon("exclamationmark.triangle.fill", tint = Color.White, size = 28.dp, modifier = Modifier.align(Alignment.Center))
        } else if (isBuffering.value) {
            CircularProgressIndicator(color = Color.White, strokeWidth = 2.dp, modifier = Modifier.size(28.dp).align(Alignment.Center))
        }
        Box(
            Modifier.statusBarsPadding().padding(16.dp).size(36.dp).clip(CircleShape)
                .background(Color.White.copy(alpha = 0.15f)).clickable(onClick = onClose)
                .align(Alignment.TopStart),
            contentAlignment = Alignment.Center,
        ) { SpaIcon("xmark", tint = Color.White, size = 15.dp) }
    }
}
