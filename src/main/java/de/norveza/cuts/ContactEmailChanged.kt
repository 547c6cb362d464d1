/*
 * Passes each new email text to setContactEmail together with the held state.
 */
package de.norveza.cuts

import androidx.compose.runtime.MutableState

internal class ContactEmailChanged(private val email: MutableState<String>) : (String) -> Unit {
    override fun invoke(value: String) {
        setContactEmail(email, value)
    }
}
