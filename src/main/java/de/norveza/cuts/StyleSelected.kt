/*
 * Stores the chosen beat style and then writes false to the custom flag, so picking a style always
 * turns custom mode off.
 */
package de.norveza.cuts

import androidx.compose.runtime.MutableState

internal class StyleSelected(private val selectedStyleDelegate: MutableState<BeatStyle>, private val useCustomDelegate: MutableState<Boolean>) : (BeatStyle) -> Unit {
    override fun invoke(style: BeatStyle) {
        writeSelectedStyle(selectedStyleDelegate, style)
        writeUseCustom(useCustomDelegate, false)
    }
}
