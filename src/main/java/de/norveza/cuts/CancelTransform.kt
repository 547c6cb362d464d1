/*
 * Invoked with an optional cause, which it ignores, this removes the poller's pending runs from
 * the handler and then cancels the transformer.
 */
package de.norveza.cuts

import android.os.Handler

import androidx.media3.transformer.Transformer

internal class CancelTransform(
    private val handler: Handler,
    private val poll: ProgressPoller,
    private val transformer: Transformer
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        handler.removeCallbacks(poll) // Polling stoppen
        transformer.cancel() // Transformer beenden, damit nichts haengen bleibt
    }
}
