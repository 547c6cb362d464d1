/*
 * On a failed run, stores the error text and clears the processing flag, so the item controls
 * become enabled again.
 */
package de.norveza.cuts

import androidx.compose.runtime.MutableState

internal class ProcessingErrorHandler(private val errorMessageDelegate: MutableState<String?>, private val isProcessingDelegate: MutableState<Boolean>) : (String) -> Unit {
    override fun invoke(err: String) {
        writeErrorMessage(errorMessageDelegate, err)
        writeIsProcessing(isProcessingDelegate, false)
    }
}
