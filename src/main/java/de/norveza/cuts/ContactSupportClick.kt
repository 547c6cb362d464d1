/*
 * On click, calls sendEmail with empty strings for name, email and message.
 */
package de.norveza.cuts

import android.content.Context

internal class ContactSupportClick(private val context: Context) : () -> Unit {
    override fun invoke() {
        sendEmail(context, "", "", "")
    }
}
