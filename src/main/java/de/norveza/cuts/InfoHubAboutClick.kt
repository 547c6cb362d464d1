/*
 * On click, asks the given navigation callback to show Route.ABOUT.
 */
package de.norveza.cuts

internal class InfoHubAboutClick(private val onNavigate: (Route) -> Unit) : () -> Unit {
    override fun invoke() {
        onNavigate(Route.ABOUT)
    }
}
