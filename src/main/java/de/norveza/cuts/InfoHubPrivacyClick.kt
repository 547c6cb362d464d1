/*
 * On click, asks the given navigation callback to show Route.PRIVACY.
 */
package de.norveza.cuts

internal class InfoHubPrivacyClick(private val onNavigate: (Route) -> Unit) : () -> Unit {
    override fun invoke() {
        onNavigate(Route.PRIVACY)
    }
}
