/*
 * A fixed set of eight route constants, from MAIN to MUSIC.
 */
package de.norveza.cuts

internal enum class Route {
    MAIN,
    INFO,
    GUIDE,
    ABOUT,
    CONTACT,
    PRIVACY,
    IMPRINT,
    MUSIC
}
