package de.norveza.cuts

import android.net.Uri

// Items carry no content type
class ItemType(private val items: List<Uri>) : (Int) -> Any? { override fun invoke(index: Int): Any? { items[index]; return null } }
