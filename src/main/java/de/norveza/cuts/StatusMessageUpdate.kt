/*
 * Copies each status text reported during processing into the shared status message state.
 */
package de.norveza.cuts

import androidx.compose.runtime.MutableState

internal class StatusMessageUpdate(private val statusMessageDelegate: MutableState<String>) : (String) -> Unit {
    override fun invoke(status: String) = writeStatusMessage(statusMessageDelegate, status)
}
