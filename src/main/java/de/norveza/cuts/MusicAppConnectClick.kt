/*
 * On click, opens a fixed connect address through openUrl.
 */
package de.norveza.cuts

import android.content.Context

internal class MusicAppConnectClick(private val context: Context) : () -> Unit {
    override fun invoke() {
        openUrl(context, "https://earsnack.example/connect")
    }
}
