/*
 * Turns the planned cuts into an exported MP4. buildReelComposition puts every cut, with its sound
 * removed, into one video sequence framed to 1080×1920 and coloured by lookEffect, and lays the
 * music into a second, audio-only sequence. renderHighlightReel drives a Media3 Transformer on the
 * main looper and turns its listener callbacks into a suspend call that returns the output path.
 * While the export runs, a ProgressPoller is posted to a main-thread handler, and the cancellation
 * hook is given that handler, the poller and the transformer.
 */
package de.norveza.cuts

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.media3.common.C
import androidx.media3.common.Effect
import androidx.media3.common.MediaItem
import androidx.media3.effect.Contrast
import androidx.media3.effect.Presentation
import androidx.media3.effect.RgbAdjustment
import androidx.media3.transformer.Composition
import androidx.media3.transformer.EditedMediaItem
import androidx.media3.transformer.EditedMediaItemSequence
import androidx.media3.transformer.Effects
import androidx.media3.transformer.ProgressHolder
import androidx.media3.transformer.Transformer
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Rendert die geplanten Schnitte mit dem Media3-Transformer zu reel_<Zeit>.mp4 im Cache:
 * 9:16-Hochformat, Farb-Look, Originalton durch die Musik ersetzt. Gibt den Pfad zurück.
 */
internal suspend fun renderHighlightReel(
    clips: List<ReelClip>,
    context: Context,
    musicSource: MusicSource,
    targetMs: Long?,
    onStatus: (String) -> Unit,
    onProgress: (Int) -> Unit
): String {
    onStatus("Rendere dein Reel...")
    // Reports -1 before the poller has read any progress from the transformer.
    onProgress(-1)
    val composition = buildReelComposition(clips, musicSource, ReelLook.OF_WARM)
    // The reel_ prefix matters: AppStartTest shows app start deleting cache files named like this
    // while keeping others. The timestamp keeps successive renders from overwriting each other.
    val outputFile = File(context.cacheDir, "reel_${System.currentTimeMillis()}.mp4")
    // Switched to Main because the transformer below is bound to the main looper, and a
    // Transformer is used from its looper's thread.
    return withContext(Dispatchers.Main) {
        suspendCancellableCoroutine { cont ->
            val handler = Handler(Looper.getMainLooper())
            val transformer = Transformer.Builder(context)
                .setLooper(Looper.getMainLooper())
                .addListener(ExportCompletionListener(cont, outputFile))
                .build()
            val poll = ProgressPoller(cont, transformer, ProgressHolder(), onProgress, handler)
            // Registered before start so a cancellation at any later point can reach the handler,
            // the poller and the running transformer.
            cont.invokeOnCancellation(CancelTransform(handler, poll, transformer))
            transformer.start(composition, outputFile.absolutePath)
            // Posted only after start() so the poller's first run finds an export in progress.
            handler.post(poll)
        }
    }
}

/** Eine Videospur mit den Schnitten in Reihenfolge, eine Tonspur mit der Musik. */
internal fun buildReelComposition(clips: List<ReelClip>, musicSource: MusicSource, look: ReelLook): Composition {
    // One Effects instance is shared by every cut, with no audio processors. Video goes through
    // Presentation first, which scales to fit and crops to 1080×1920, so a 1920×1080 landscape
    // clip comes out 1080×1920 with its sides cut off. The look is applied after that.
    val effects = Effects(
        emptyList(),
        listOf(Presentation.createForWidthAndHeight(1080, 1920, Presentation.LAYOUT_SCALE_TO_FIT_WITH_CROP), lookEffect(look))
    )
    val video = clips.map { clip ->
        val item = MediaItem.Builder()
            .setUri(clip.uri)
            .setClippingConfiguration(
                MediaItem.ClippingConfiguration.Builder().setStartPositionMs(clip.startMs).setEndPositionMs(clip.endMs).build()
            )
            .build()
        // Clip sound is dropped so only the music sequence is heard.
        EditedMediaItem.Builder(item).setRemoveAudio(true).setEffects(effects).build()
    }
    // Mitgelieferte Beats laufen nahtlos im Loop; ein eigener Track endet mit dem Reel und wird nie geloopt.
    val music = when (musicSource) {
        is MusicSource.Bundled -> MediaItem.fromUri(Uri.Builder().scheme(ContentResolver.SCHEME_ANDROID_RESOURCE).path("${musicSource.style.rawRes}").build())
        is MusicSource.Custom -> MediaItem.Builder()
            .setUri(musicSource.uri)
            .setClippingConfiguration(
                MediaItem.ClippingConfiguration.Builder().setEndPositionMs(clips.sumOf { it.endMs - it.startMs }).build()
            )
            .build()
    }
    val musicSequence = EditedMediaItemSequence.Builder(setOf(C.TRACK_TYPE_AUDIO))
        .addItem(EditedMediaItem.Builder(music).build())
        .setIsLooping(musicSource is MusicSource.Bundled)
        .build()
    // The video sequence comes first and the music second; the tests read the sequences in that
    // order.
    return Composition.Builder(EditedMediaItemSequence.withVideoFrom(video), musicSequence).build()
}

// Jeder Look ist eine eigene Farbanpassung.
private fun lookEffect(look: ReelLook): Effect = when (look) {
    // A positive contrast of 0.15 raises contrast slightly.
    ReelLook.LEGACY -> Contrast(0.15f)
    // Scales red up by 8 %, green up by 2 % and blue down by 10 %.
    ReelLook.OF_WARM -> RgbAdjustment.Builder().setRedScale(1.08f).setGreenScale(1.02f).setBlueScale(0.9f).build()
}
