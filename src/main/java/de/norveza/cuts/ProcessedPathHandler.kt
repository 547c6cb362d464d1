/*
 * On a successful run, stores the resulting video path and then clears the processing flag, which
 * re-enables the item controls.
 */
package de.norveza.cuts

import androidx.compose.runtime.MutableState

internal class ProcessedPathHandler(private val finalVideoPathDelegate: MutableState<String?>, private val isProcessingDelegate: MutableState<Boolean>) : (String) -> Unit {
    override fun invoke(path: String) {
        writeFinalVideoPath(finalVideoPathDelegate, path)
        writeIsProcessing(isProcessingDelegate, false)
    }
}
