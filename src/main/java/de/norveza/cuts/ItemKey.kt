/*
 * Builds each index's list key from the index and its URI.
 */
package de.norveza.cuts

import android.net.Uri

class ItemKey(private val key: (Int, Uri) -> Any, private val items: List<Uri>) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
