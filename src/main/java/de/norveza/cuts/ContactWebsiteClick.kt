/*
 * On click, opens a fixed website address through openUrl.
 */
package de.norveza.cuts

import android.content.Context

internal class ContactWebsiteClick(private val context: Context) : () -> Unit {
    override fun invoke() {
        openUrl(context, "https://earsnack.example")
    }
}
