package de.norveza.cuts

import androidx.compose.runtime.MutableState

/**
 * Only ever sets the flag to true; hiding it happens elsewhere.
 */
internal class ShowCopyrightAction(private val showCopyrightDelegate: MutableState<Boolean>) : () -> Unit {
    override fun invoke() = writeShowCopyright(showCopyrightDelegate, true)
}
