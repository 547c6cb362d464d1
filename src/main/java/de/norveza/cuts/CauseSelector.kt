package de.norveza.cuts

/**
 * Maps a throwable to its direct cause; gives null when there is none.
 */
internal object CauseSelector : (Throwable) -> Throwable? {
    override fun invoke(it: Throwable) = it.cause // Ursache eine Ebene tief
}
