/*
 * On click, asks the given navigation callback to show Route.MUSIC.
 */
package de.norveza.cuts

internal class InfoHubMusicClick(private val onNavigate: (Route) -> Unit) : () -> Unit {
    override fun invoke() {
        onNavigate(Route.MUSIC)
    }
}
