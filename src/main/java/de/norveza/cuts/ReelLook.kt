package de.norveza.cuts

/**
 * Verfuegbare Looks fuer Reels.
 */
enum class ReelLook {
    /**
     * Order and names may matter if the enum is persisted by name or ordinal.
     */
    LEGACY,
    OF_WARM,
}
