/*
 * Checks the reel composition and the render call. Two tests inspect what buildReelComposition
 * builds for bundled music and for an own track. The third runs renderHighlightReel under
 * Robolectric, where the export fails, and checks that the failure reaches the caller and that
 * progress reports stop.
 */
package de.norveza.cuts

import android.net.Uri
import android.os.Looper
import androidx.media3.effect.Presentation
import androidx.media3.effect.RgbAdjustment
import androidx.media3.transformer.ExportException
import androidx.test.core.app.ApplicationProvider
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReelRendererTest {
    private val a = Uri.parse("content://test/videos/a.mp4")
    private val b = Uri.parse("content://test/videos/b.mp4")
    /**
     * The cuts are 1000, 2000 and 500 ms long, 3500 ms in all, and clip a appears twice.
     */
    private val clips = listOf(ReelClip(a, 1_000, 2_000), ReelClip(b, 500, 2_500), ReelClip(a, 4_000, 4_500))

    @Test fun compositionHasTheCutsInOrderWithoutClipSoundAndAPortraitLook() {
        val (video, music) = buildReelComposition(clips, MusicSource.Bundled(BeatStyle.HOUSE), ReelLook.OF_WARM).sequences
        // Rebuilding a ReelClip from each item's URI and clipping checks order, sources and bounds
        // in one comparison.
        assertEquals(clips, video.editedMediaItems.map {
            val clipping = it.mediaItem.clippingConfiguration
            ReelClip(it.mediaItem.localConfiguration!!.uri, clipping.startPositionMs, clipping.endPositionMs)
        })
        video.editedMediaItems.forEach { item ->
            assertTrue(item.removeAudio)
            val (portrait, look) = item.effects.videoEffects
            // A 1920×1080 landscape input must come out as 1080×1920 portrait.
            assertEquals(1080 to 1920, (portrait as Presentation).configure(1920, 1080).let { it.width to it.height })
            assertTrue(look is RgbAdjustment)
        }
        assertTrue(music.isLooping)
    }

    @Test fun ownTrackIsNotLoopedAndEndsWithTheReel() {
        val track = Uri.parse("content://test/audio/song.mp3")
        val music = buildReelComposition(clips, MusicSource.Custom(track), ReelLook.OF_WARM).sequences[1]
        assertFalse(music.isLooping)
        assertEquals(track, music.editedMediaItems.single().mediaItem.localConfiguration!!.uri)
        // The own track ends at the summed cut length, 3500 ms.
        assertEquals(3_500, music.editedMediaItems.single().mediaItem.clippingConfiguration.endPositionMs)
    }

    @Test fun failedExportReachesTheCallerAndStopsThePoller() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        var result: Result<String>? = null
        var progressReports = 0
        CoroutineScope(Dispatchers.Main).launch {
            result = runCatching { renderHighlightReel(clips, context, MusicSource.Bundled(BeatStyle.HOUSE), null, {}, { progressReports++ }) }
        }
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + 20_000
        // Advances the main looper in 100 ms steps, for up to 20 s, so the transformer and poller
        // callbacks run.
        while (result == null && System.currentTimeMillis() < deadline) {
            looper.idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
        assertTrue(result!!.exceptionOrNull() is ExportException)
        val reportsAtFailure = progressReports
        // Two more seconds of looper time must add no progress reports, which shows the poller
        // stopped with the failure.
        looper.idleFor(Duration.ofSeconds(2))
        assertEquals(reportsAtFailure, progressReports)
    }
}
