package de.norveza.cuts

/**
 * Mitgelieferte NORVEZA-Styles: Anzeigename, Beat als Raw-Ressource und Tempo in BPM.
 */
enum class BeatStyle(val label: String, val rawRes: Int, val bpm: Int) {
    PEAK_TIME("Peak Time", R.raw.beat_peaktime, 132),
    TECHNO_RAVE("Techno Rave", R.raw.beat_techno_rave, 140),
    HARDTECHNO("Hardtechno", R.raw.beat_hardtechno, 150),
    HARDTEKK("Hardtekk", R.raw.beat_hardtekk, 165),
    TEKK("Tekk", R.raw.beat_tekk, 155),
    TECHNO("Techno", R.raw.beat_techno, 130),
    HOUSE("House", R.raw.beat_house, 124),
    TECH_HOUSE("Tech House", R.raw.beat_techhouse, 126),
    INDIE_DANCE("Indie Dance", R.raw.beat_indiedance, 118),
    NU_DISCO("Nu Disco", R.raw.beat_nudisco, 120),
    DISCO("Disco", R.raw.beat_disco, 115),
    UK_GARAGE("UK Garage", R.raw.beat_ukgarage, 132),
    DRUM_AND_BASS("Drum & Bass", R.raw.beat_dnb, 174),
    DUBSTEP("Dubstep", R.raw.beat_dubstep, 140),
    DUB("Dub", R.raw.beat_dub, 80),
    REGGAE("Reggae", R.raw.beat_reggae, 75),
}
