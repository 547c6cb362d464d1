/*
 * Passes each new message text to setContactMessage together with the held message state.
 */
package de.norveza.cuts

import androidx.compose.runtime.MutableState

internal class ContactMessageChanged(private val message: MutableState<String>) : (String) -> Unit {
    override fun invoke(value: String) {
        setContactMessage(message, value)
    }
}
