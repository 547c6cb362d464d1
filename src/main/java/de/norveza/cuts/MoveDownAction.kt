/*
 * Action bound to one index that moves that entry down in the selected-URI state.
 */
package de.norveza.cuts

import android.net.Uri
import androidx.compose.runtime.MutableState

internal class MoveDownAction(private val index: Int, private val selectedUrisDelegate: MutableState<List<Uri>>) : () -> Unit {
    override fun invoke() = moveDown(selectedUrisDelegate, index)
}
