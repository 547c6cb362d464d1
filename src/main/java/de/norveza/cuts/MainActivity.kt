/*
 * The entry activity first deletes leftover reel files from its cache directory. It then sets the
 * Compose content to NorvezaApp inside NorvezaTheme and passes the activity itself as the context.
 */
package de.norveza.cuts

import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

import de.norveza.cuts.ui.theme.NorvezaTheme

class MainActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        clearOldReelFiles()

        setContent {
            NorvezaTheme {
                NorvezaApp(this)
            }
        }
    }

    // Removes cached reel videos left over from earlier sessions.
    private fun clearOldReelFiles() {
        // listFiles gives null when the directory can't be read, so the safe calls skip cleanup.
        // Only names starting with reel_ and ending in .mp4 are matched, and delete results are
        // ignored.
        cacheDir.listFiles()
            ?.filter { it.name.startsWith("reel_") && it.extension == "mp4" }
            ?.forEach { it.delete() }
    }
}
