package com.norberex.massage.update

/** Phases of the app update flow. */
internal sealed interface UpdatePhase {
    /** No update in progress. */
    data object Idle : UpdatePhase

    /** A newer build is advertised by [manifest]. */
    data class Available(val manifest: UpdateManifest) : UpdatePhase

    /** APK is being fetched; [progress] is null when it is unknown. */
    data class Downloading(val manifest: UpdateManifest, val progress: Float?) : UpdatePhase

    /** The update for [manifest] failed. */
    data class Failed(val manifest: UpdateManifest) : UpdatePhase
}
