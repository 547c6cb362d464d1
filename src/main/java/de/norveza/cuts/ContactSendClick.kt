/*
 * Handles the send action of the contact form by reading message, name and email through their
 * getters. It then either shows a short toast or hands all three values to sendEmail.
 */
package de.norveza.cuts

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState

internal class ContactSendClick(
    private val context: Context,
    private val message: MutableState<String>,
    private val name: MutableState<String>,
    private val email: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        // A message that is empty or only whitespace blocks sending, while a blank name or email
        // does not.
        if (getContactMessage(message).isBlank())
            Toast.makeText(
                    context,
                    "Bitte schreib uns kurz, worum es geht.",
                    Toast.LENGTH_SHORT
                )
                .show()
        else
            sendEmail(
                context,
                getContactName(name),
                getContactEmail(email),
                getContactMessage(message)
            )
    }
}
