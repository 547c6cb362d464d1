/*
 * Runs processVideos on the selection and the target length in milliseconds, both read once at
 * call time. Its callbacks write status text and render progress to state, and on success or
 * failure store the path or the error and clear the processing flag.
 */
package de.norveza.cuts

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState

internal suspend fun runProcessing(context: Context, music: MusicSource, selectedUrisDelegate: MutableState<List<Uri>>, targetLengthDelegate: MutableState<TargetLength>, statusMessageDelegate: MutableState<String>, renderProgressDelegate: MutableState<Int>, finalVideoPathDelegate: MutableState<String?>, isProcessingDelegate: MutableState<Boolean>, errorMessageDelegate: MutableState<String?>) = processVideos(context, readSelectedUris(selectedUrisDelegate), music, readTargetLength(targetLengthDelegate).targetMs, StatusMessageUpdate(statusMessageDelegate), RenderProgressUpdate(renderProgressDelegate), ProcessedPathHandler(finalVideoPathDelegate, isProcessingDelegate), ProcessingErrorHandler(errorMessageDelegate, isProcessingDelegate))
