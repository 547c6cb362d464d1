package de.norveza.cuts

import android.net.Uri
import androidx.compose.runtime.MutableState

// Lese-/Schreibhelfer fuer die Zustaende des Hauptscreens, aufgerufen von den Action-Klassen.
internal fun readSelectedUris(selectedUrisDelegate: MutableState<List<Uri>>): List<Uri> = selectedUrisDelegate.value
internal fun readIsProcessing(isProcessingDelegate: MutableState<Boolean>): Boolean = isProcessingDelegate.value
internal fun readTargetLength(targetLengthDelegate: MutableState<TargetLength>): TargetLength = targetLengthDelegate.value

internal fun writeErrorMessage(errorMessageDelegate: MutableState<String?>, value: String?) { errorMessageDelegate.value = value }
internal fun writeFinalVideoPath(finalVideoPathDelegate: MutableState<String?>, value: String?) { finalVideoPathDelegate.value = value }
internal fun writeIsProcessing(isProcessingDelegate: MutableState<Boolean>, value: Boolean) { isProcessingDelegate.value = value }
internal fun writeRenderProgress(renderProgressDelegate: MutableState<Int>, value: Int) { renderProgressDelegate.value = value }
internal fun writeStatusMessage(statusMessageDelegate: MutableState<String>, value: String) { statusMessageDelegate.value = value }
internal fun writeSelectedStyle(selectedStyleDelegate: MutableState<BeatStyle>, value: BeatStyle) { selectedStyleDelegate.value = value }
internal fun writeUseCustom(useCustomDelegate: MutableState<Boolean>, value: Boolean) { useCustomDelegate.value = value }
internal fun writeTargetLength(targetLengthDelegate: MutableState<TargetLength>, value: TargetLength) { targetLengthDelegate.value = value }
internal fun writeShowCopyright(showCopyrightDelegate: MutableState<Boolean>, value: Boolean) { showCopyrightDelegate.value = value }

internal fun getContactName(name: MutableState<String>): String = name.value
internal fun setContactName(name: MutableState<String>, value: String) { name.value = value }
internal fun getContactEmail(email: MutableState<String>): String = email.value
internal fun setContactEmail(email: MutableState<String>, value: String) { email.value = value }
internal fun getContactMessage(message: MutableState<String>): String = message.value
internal fun setContactMessage(message: MutableState<String>, value: String) { message.value = value }

// Tauscht das Video mit seinem Nachbarn; das erste kann nicht hoch, das letzte nicht runter.
internal fun moveUp(selectedUrisDelegate: MutableState<List<Uri>>, index: Int) {
    if (index > 0) selectedUrisDelegate.value = selectedUrisDelegate.value.toMutableList().apply { add(index - 1, removeAt(index)) }
}

internal fun moveDown(selectedUrisDelegate: MutableState<List<Uri>>, index: Int) {
    if (index < selectedUrisDelegate.value.lastIndex) selectedUrisDelegate.value = selectedUrisDelegate.value.toMutableList().apply { add(index + 1, removeAt(index)) }
}

// Entfernt ein Video; das fertige Reel passt dann nicht mehr zur Liste und wird verworfen.
internal fun removeAt(selectedUrisDelegate: MutableState<List<Uri>>, finalVideoPathDelegate: MutableState<String?>, index: Int) {
    selectedUrisDelegate.value = selectedUrisDelegate.value.filterIndexed { i, _ -> i != index }
    finalVideoPathDelegate.value = null
}
