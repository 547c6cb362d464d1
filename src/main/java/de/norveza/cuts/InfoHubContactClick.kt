/*
 * On click, asks the given navigation callback to show Route.CONTACT.
 */
package de.norveza.cuts

internal class InfoHubContactClick(private val onNavigate: (Route) -> Unit) : () -> Unit {
    override fun invoke() {
        onNavigate(Route.CONTACT)
    }
}
