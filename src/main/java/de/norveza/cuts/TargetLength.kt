package de.norveza.cuts

/**
 * Presets fuer die Reel-Laenge. "Auto" hat keine feste Dauer (null).
 */
enum class TargetLength(val label: String, val seconds: Int?) {
    AUTO("Auto", null),
    S15("15s", 15),
    S30("30s", 30),
    S45("45s", 45),
    S60("60s", 60),
    S90("90s", 90),
    M2("2min", 120),
    M3("3min", 180),
    M5("5min", 300);
    /**
     * AUTO yields null; otherwise seconds times 1000 as Long, e.g. M2 gives 120000.
     */
    val targetMs: Long? get() = seconds?.let { it * 1000L }
}
