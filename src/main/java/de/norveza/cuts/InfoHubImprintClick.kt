/*
 * On click, asks the given navigation callback to show Route.IMPRINT.
 */
package de.norveza.cuts

internal class InfoHubImprintClick(private val onNavigate: (Route) -> Unit) : () -> Unit {
    override fun invoke() {
        onNavigate(Route.IMPRINT)
    }
}
