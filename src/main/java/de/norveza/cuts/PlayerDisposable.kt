package de.norveza.cuts

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

/**
 * Returned from a DisposableEffect so the player's resources are freed with the composable.
 */
class PlayerDisposable(
    private val exoPlayer: ExoPlayer
) : DisposableEffectResult {
    override fun dispose() {
        // Player aufraeumen, wenn die Vorschau verlassen wird.
        exoPlayer.release()
    }
}
