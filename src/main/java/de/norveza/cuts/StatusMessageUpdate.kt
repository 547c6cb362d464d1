package de.norveza.cuts

import androidx.compose.runtime.MutableState

/**
 * Forwards each status text from processing into the status message state.
 */
internal class StatusMessageUpdate(private val statusMessageDelegate: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) = writeStatusMessage(statusMessageDelegate, it)
}
