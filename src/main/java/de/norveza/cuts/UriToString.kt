/*
 * Maps an index and URI to the URI's string, ignoring the index.
 */
package de.norveza.cuts

import android.net.Uri

internal object UriToString : (Int, Uri) -> String { override fun invoke(index: Int, uri: Uri): String = uri.toString() }
