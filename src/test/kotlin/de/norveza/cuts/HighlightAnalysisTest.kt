/*
 * Tests highlight analysis and cut planning with videos faked through Robolectric's
 * MediaMetadataRetriever shadow. Each fake video has a duration and a grey frame every 500 ms, and
 * the test controls each frame's brightness. analyze calls analyzeClips directly, while the first
 * test goes through CutsStartAction and on into the render. The checks cover cut lengths that are
 * whole beats, target lengths rounded to the bar, switching between videos, reuse of spots when
 * material runs short, keeping the most changing moments, skipping unreadable videos, and tempo
 * detection from an own track.
 */
package de.norveza.cuts

import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.abs
import kotlin.math.roundToLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class HighlightAnalysisTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    // A readable video: its duration and a grey frame every 500 ms, brightness given per time.
    private fun video(name: String, durationMs: Long, brightness: (Long) -> Int = { t -> (t / 500 % 5 * 40).toInt() }): Uri {
        val uri = Uri.parse("content://test/videos/$name")
        // The duration is registered under the URI's data source. A URI with no such entry, like
        // the broken one below, gives the retriever nothing to read.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(context, uri), MediaMetadataRetriever.METADATA_KEY_DURATION, "$durationMs")
        for (t in 0 until durationMs step 500) {
            // With the default, brightness steps through 0, 40, 80, 120 and 160, one step every
            // 500 ms, and repeats every 2.5 s; at t = 1500 it is 3 × 40 = 120.
            val grey = brightness(t)
            val frame = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(grey, grey, grey)) }
            // Frame times are given in microseconds, hence t × 1000.
            ShadowMediaMetadataRetriever.addFrame(context, uri, t * 1000, frame)
        }
        return uri
    }

    /**
     * The status and progress callbacks are ignored, and runBlocking waits for the planned cuts.
     */
    private fun analyze(uris: List<Uri>, music: MusicSource, targetMs: Long?) =
        runBlocking { analyzeClips(uris, music, targetMs, context, {}, {}) }

    private fun assertWholeBeats(cuts: List<ReelClip>, beatMs: Double) = cuts.forEach {
        val beats = (it.endMs - it.startMs) / beatMs
        // A cut passes if it is within 1 ms of a whole number of beats and at least one beat long.
        // At 500 ms per beat, 1499 ms passes and 1490 ms fails.
        assertTrue("cut of $beats beats", abs(beats - Math.round(beats)) * beatMs <= 1 && Math.round(beats) >= 1)
    }

    @Test fun startActionAnalysesReadableVideosAndHandsTheClipsToTheRender() {
        val uris = mutableStateOf(listOf(video("a.mp4", 6_000), video("b.mp4", 6_000)))
        val isProcessing = mutableStateOf(false)
        val error = mutableStateOf<String?>(null)
        val status = mutableStateOf("")
        // Invoking the action starts the run on the main dispatcher. The loop below relies on
        // isProcessing turning false when the run ends.
        CutsStartAction(CoroutineScope(Dispatchers.Main), mutableStateOf(false), mutableStateOf(null), mutableStateOf(BeatStyle.HOUSE),
            isProcessing, error, mutableStateOf(-1), status, context, uris, mutableStateOf(TargetLength.AUTO), mutableStateOf(null))()
        val seen = mutableListOf<String>()
        val deadline = System.currentTimeMillis() + 20_000
        // Pumps the main looper for up to 20 s, recording each status seen, so the coroutine work
        // on Dispatchers.Main can advance.
        while (isProcessing.value && System.currentTimeMillis() < deadline) {
            seen += status.value
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // Robolectric has no codecs: the clips reach the Transformer, whose export fails cleanly.
        assertTrue(seen.contains("Rendere dein Reel..."))
        // The message carries the exception's class name after the prefix.
        assertTrue(error.value!!, error.value!!.startsWith("Highlight-Erstellung fehlgeschlagen: ExportException"))
    }

    @Test fun fixedLengthIsMetInWholeBeatsRoundedToTheBar() {
        // This is one beat in milliseconds; at 130 BPM it is about 461.5 ms.
        val beatMs = 60_000.0 / BeatStyle.TECHNO.bpm
        val cuts = analyze(listOf(video("a.mp4", 10_000), video("b.mp4", 10_000)), MusicSource.Bundled(BeatStyle.TECHNO), 30_000)
        assertWholeBeats(cuts, beatMs)
        // 30 s at 130 BPM are 65 beats: 16 bars
        assertEquals((64 * beatMs).roundToLong(), cuts.sumOf { it.endMs - it.startMs })
        // The cuts must not all share one length.
        assertTrue(cuts.map { it.endMs - it.startMs }.distinct().size > 1)
    }

    @Test fun autoUsesEveryHighlightOnceAndSwitchesBetweenTheVideos() {
        val a = video("a.mp4", 20_000)
        val b = video("b.mp4", 20_000)
        val cuts = analyze(listOf(a, b), MusicSource.Bundled(BeatStyle.HOUSE), null)
        assertEquals(8, cuts.size) // 4 highlights from each 20 s clip
        // Neighbouring cuts must always come from different videos.
        cuts.zipWithNext().forEach { (first, second) -> assertNotEquals(first.uri, second.uri) }
    }

    @Test fun moreLengthThanMaterialReusesOtherSpotsNeverTheSameTwiceInARow() {
        val a = video("a.mp4", 3_000)
        val cuts = analyze(listOf(a), MusicSource.Bundled(BeatStyle.DRUM_AND_BASS), 15_000)
        // A 3 s video cannot fill 15 s, so spots repeat, but two equal starts never follow each
        // other. At 174 BPM a beat is about 344.8 ms.
        cuts.zipWithNext().forEach { (first, second) -> assertNotEquals(first.startMs, second.startMs) }
        assertTrue(cuts.map { it.startMs }.distinct().size > 2)
        assertWholeBeats(cuts, 60_000.0 / 174)
    }

    @Test fun moreMaterialThanNeededKeepsTheMostChangingMoments() {
        val strong = listOf(4_000L, 14_000L, 24_000L)
        // Brightness jumps by 20 at each strong moment (4, 14 and 24 s) and flickers by 3 every
        // 500 ms: at 14000 ms it is 40, and at 14500 ms it is 43.
        val a = video("a.mp4", 30_000) { t -> 20 * strong.count { it <= t } + (t / 500 % 2 * 3).toInt() }
        // 6 highlights; 2 s at 130 BPM round to one bar: three cuts of 2, 1 and 1 beats
        val cuts = analyze(listOf(a), MusicSource.Bundled(BeatStyle.TECHNO), 2_000)
        assertEquals(3, cuts.size)
        // Each strong moment must lie inside one of the kept cuts.
        strong.forEach { s -> assertTrue("moment $s", cuts.any { it.startMs <= s && s <= it.endMs }) }
    }

    @Test fun unreadableVideoIsSkippedWithAHint() {
        val broken = Uri.parse("content://test/videos/broken.mp4")
        val cuts = analyze(listOf(video("a.mp4", 4_000), broken, video("b.mp4", 4_000)), MusicSource.Bundled(BeatStyle.HOUSE), null)
        assertEquals(2, cuts.size)
        assertTrue(cuts.none { it.uri == broken })
        // The toast is posted to the main looper, so the looper is idled before the text is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("1 Video konnte nicht gelesen werden und wird übersprungen.", ShadowToast.getTextOfLatestToast())
    }

    @Test fun ownTrackTempoIsDetectedAndTheReelIsNoLongerThanTheTrack() {
        // 10 s click track at 120 BPM, 8 kHz mono PCM, decoded by a pass-through codec
        val rate = 8_000
        val pcm = ByteBuffer.allocate(rate * 10 * 2).order(ByteOrder.nativeOrder())
        // Each block of 4000 samples starts with 80 loud samples (10 ms), so the clicks are 500 ms
        // apart. The buffer holds 80000 16-bit samples, which is 160000 bytes.
        for (i in 0 until rate * 10) pcm.putShort(if (i % (rate / 2) < 80) 16_000 else 0)
        val track = Uri.parse("content://test/audio/click.wav")
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(context, track), MediaFormat.createAudioFormat("audio/raw", rate, 1), pcm.array())
        // The decoder copies its input to its output unchanged, so the analysis sees the raw
        // samples.
        ShadowMediaCodec.addDecoder("audio/raw", ShadowMediaCodec.CodecConfig(4_096, 4_096) { input, output -> output.put(input) })

        val cuts = analyze(listOf(video("a.mp4", 20_000), video("b.mp4", 20_000)), MusicSource.Custom(track), 60_000)
        assertWholeBeats(cuts, 500.0)
        // The track caps the 60 s target at 10 s, which is 20 beats of 500 ms.
        assertEquals(10_000, cuts.sumOf { it.endMs - it.startMs })
    }
}
