/*
 * Clears the shared error message by writing null into its state holder.
 */
package de.norveza.cuts

import androidx.compose.runtime.MutableState

internal class ClearErrorAction(private val errorMessageDelegate: MutableState<String?>) : () -> Unit {
    override fun invoke() = writeErrorMessage(errorMessageDelegate, null)
}
