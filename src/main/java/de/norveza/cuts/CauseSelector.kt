package de.norveza.cuts

/**
 * Maps a throwable to its direct cause; gives null when there is none.
 */
internal object CauseSelector : (Throwable) -> Throwable? {
    override fun invoke(throwable: Throwable) = throwable.cause // Ursache eine Ebene tief
}
