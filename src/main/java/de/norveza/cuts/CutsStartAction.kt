/*
 * Starts a highlight-reel run from the current UI state. It picks the music source and resets the
 * error, progress and status fields, then launches a coroutine that first analyzes the selected
 * clips and then renders them. Status and progress callbacks from both stages write straight into
 * the shared MutableState fields. When the run ends, it stores either the output path or an error
 * message. isProcessing is set true before the launch and false after the try/catch, so it is
 * cleared after success, an empty result or a caught exception.
 */
package de.norveza.cuts

import android.content.Context
import android.net.Uri

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class CutsStartAction(
    private val coroutineScope: CoroutineScope,
    private val useCustom: MutableState<Boolean>,
    private val customTrackUri: MutableState<Uri?>,
    private val selectedStyle: MutableState<BeatStyle>,
    private val isProcessing: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>,
    private val renderProgress: MutableState<Int>,
    private val statusMessage: MutableState<String>,
    private val context: Context,
    private val selectedUris: MutableState<List<Uri>>,
    private val targetLength: MutableState<TargetLength>,
    private val finalVideoPath: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        // Gewaehlte Musik festlegen (Bundled-Stil oder eigener Track).
        val musicSource = if (useCustom.value && customTrackUri.value != null) {
            // Custom is used only when the toggle is on and a track URI is set; with the toggle on
            // but no URI, the bundled style is used instead.
            MusicSource.Custom(customTrackUri.value!!)
        } else {
            MusicSource.Bundled(selectedStyle.value)
        }
        isProcessing.value = true
        errorMessage.value = null // alten Fehler bei neuem Lauf loeschen
        renderProgress.value = -1 // -1 = noch unbekannt
        statusMessage.value = "Suche die besten Highlights..."
        coroutineScope.launch {
            try {
                val startTime = System.currentTimeMillis()
                val clips = analyzeClips(
                    uris = selectedUris.value,
                    musicSource = musicSource,
                    targetMs = targetLength.value.targetMs,
                    context = context,
                    onStatus = { statusMessage.value = it },
                    onProgress = { renderProgress.value = it }
                )
                if (clips.isEmpty()) {
                    errorMessage.value = "Keine auswertbaren Highlights gefunden. Bitte mindestens 2-3 kurze Videos auswaehlen."
                } else {
                    val output = renderHighlightReel(
                        clips = clips,
                        context = context,
                        musicSource = musicSource,
                        targetMs = targetLength.value.targetMs,
                        onStatus = { statusMessage.value = it },
                        onProgress = { renderProgress.value = it }
                    )
                    finalVideoPath.value = output
                    // The elapsed time covers both analysis and rendering, and integer division
                    // drops the fraction, so 12750 ms is shown as 12s.
                    val elapsed = System.currentTimeMillis() - startTime
                    statusMessage.value = "Highlight-Reel fertig in ${elapsed / 1000}s!"
                }
            } catch (exception: Exception) {
                // The message combines the exception's simple class name with its message, and
                // uses a fixed fallback text when the message is null.
                errorMessage.value = "Highlight-Erstellung fehlgeschlagen: ${exception::class.java.simpleName}: ${exception.message ?: "Unbekannter Fehler"}"
            }
            isProcessing.value = false
        }
    }
}
