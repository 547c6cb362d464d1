/*
 * Action bound to one index that moves that entry up in the selected-URI state.
 */
package de.norveza.cuts

import android.net.Uri
import androidx.compose.runtime.MutableState

internal class MoveUpAction(private val index: Int, private val selectedUrisDelegate: MutableState<List<Uri>>) : () -> Unit {
    override fun invoke() = moveUp(selectedUrisDelegate, index)
}
