/*
 * On click, asks the given navigation callback to show Route.GUIDE.
 */
package de.norveza.cuts

internal class InfoHubGuideClick(private val onNavigate: (Route) -> Unit) : () -> Unit {
    override fun invoke() {
        onNavigate(Route.GUIDE)
    }
}
