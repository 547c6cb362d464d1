/*
 * Stores each selected target length in the shared target-length state.
 */
package de.norveza.cuts

import androidx.compose.runtime.MutableState

internal class TargetLengthSelected(private val targetLengthDelegate: MutableState<TargetLength>) : (TargetLength) -> Unit {
    override fun invoke(length: TargetLength) = writeTargetLength(targetLengthDelegate, length)
}
