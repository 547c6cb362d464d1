/*
 * Two music choices: a bundled beat style or a custom track URI.
 */
package de.norveza.cuts

import android.net.Uri

sealed class MusicSource {
    data class Bundled(val style: BeatStyle) : MusicSource()
    data class Custom(val uri: Uri) : MusicSource()
}
