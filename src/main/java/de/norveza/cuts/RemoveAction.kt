/*
 * Action bound to one index that removes that entry via removeAt, which also receives the
 * final-video-path state.
 */
package de.norveza.cuts

import android.net.Uri
import androidx.compose.runtime.MutableState

internal class RemoveAction(private val index: Int, private val selectedUrisDelegate: MutableState<List<Uri>>, private val finalVideoPathDelegate: MutableState<String?>) : () -> Unit {
    override fun invoke() = removeAt(selectedUrisDelegate, finalVideoPathDelegate, index)
}
