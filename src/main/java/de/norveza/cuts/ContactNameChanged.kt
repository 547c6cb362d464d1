/*
 * Passes each new name text to setContactName with the held name state.
 */
package de.norveza.cuts

import androidx.compose.runtime.MutableState

internal class ContactNameChanged(private val name: MutableState<String>) : (String) -> Unit {
    override fun invoke(value: String) {
        setContactName(name, value)
    }
}
