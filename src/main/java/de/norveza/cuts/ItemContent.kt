/*
 * Renders one row of a lazy list of selected videos as a VideoItemCard. For the given index it
 * derives a 1-based number, first and last flags, and an enabled flag that is false while
 * processing runs. It then passes move-up, move-down and remove actions bound to that index,
 * remembered so they are rebuilt only when their state or the index changes.
 */
package de.norveza.cuts

import android.net.Uri
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

class ItemContent(private val items: List<Uri>, private val selectedUrisDelegate: MutableState<List<Uri>>, private val finalVideoPathDelegate: MutableState<String?>, private val isProcessingDelegate: MutableState<Boolean>) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        val number = index + 1
        val isFirst = index == 0
        // Last is judged against the selected-URI state, not items.
        val isLast = index == readSelectedUris(selectedUrisDelegate).lastIndex
        val enabled = !readIsProcessing(isProcessingDelegate)
        val onMoveUp = remember(selectedUrisDelegate, index) { MoveUpAction(index, selectedUrisDelegate) }
        val onMoveDown = remember(selectedUrisDelegate, index) { MoveDownAction(index, selectedUrisDelegate) }
        val onRemove = remember(selectedUrisDelegate, finalVideoPathDelegate, index) { RemoveAction(index, selectedUrisDelegate, finalVideoPathDelegate) }
        VideoItemCard(number, item, isFirst, isLast, enabled, onMoveUp, onMoveDown, onRemove)
    }
}
