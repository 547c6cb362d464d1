/*
 * Forwards each reported render progress value into the shared progress state.
 */
package de.norveza.cuts

import androidx.compose.runtime.MutableState

internal class RenderProgressUpdate(private val renderProgressDelegate: MutableState<Int>) : (Int) -> Unit {
    override fun invoke(progress: Int) = writeRenderProgress(renderProgressDelegate, progress)
}
