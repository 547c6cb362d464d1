/*
 * Halves an index with integer division, truncating, so index 5 maps to 2.
 */
package de.norveza.cuts

internal object HalfOfIndex : (Int) -> Int { override fun invoke(index: Int): Int = index / 2 }
