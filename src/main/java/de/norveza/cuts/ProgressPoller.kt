/*
 * Reports Transformer export progress repeatedly while the awaiting continuation is active,
 * re-posting itself on the handler every 400 ms. The percentage is passed through when progress is
 * available, and -1 is reported otherwise, including when getProgress throws. Once the
 * continuation is no longer active, nothing is re-posted and the chain stops.
 */
package de.norveza.cuts

import android.os.Handler

import androidx.media3.transformer.ProgressHolder
import androidx.media3.transformer.Transformer

import kotlinx.coroutines.CancellableContinuation

class ProgressPoller(
    private val cont: CancellableContinuation<String>,
    private val transformer: Transformer,
    private val progressHolder: ProgressHolder,
    private val onRenderProgress: (Int) -> Unit,
    private val handler: Handler
) : Runnable {
    override fun run() {
        if (!cont.isActive) return
        // Fortschritt (0..100) vom Transformer abfragen; wirf nie, auch wenn
        // der Transformer gerade nicht mehr laeuft.
        val state = try {
            transformer.getProgress(progressHolder)
        } catch (e: Exception) {
            Transformer.PROGRESS_STATE_UNAVAILABLE
        }
        onRenderProgress(
            if (state == Transformer.PROGRESS_STATE_AVAILABLE) progressHolder.progress else -1
        )
        handler.postDelayed(this, 400)
    }
}
