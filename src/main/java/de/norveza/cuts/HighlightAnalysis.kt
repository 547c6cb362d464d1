package de.norveza.cuts

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import java.io.IOException
import java.nio.ByteOrder
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

/**
 * Ein Schnitt des Reels: der Ausschnitt von startMs bis endMs aus dem Video uri.
 */
data class ReelClip(val uri: Uri, val startMs: Long, val endMs: Long)

private const val SAMPLE_STEP_MS = 500L          // Abstand der Vorschaubilder
private const val MAX_SAMPLES = 60               // lange Clips: Abstand wächst, damit es schnell bleibt
private const val LONG_CLIP_MS = 8_000L          // ab hier mehrere Highlights je Clip
private const val MS_PER_HIGHLIGHT = 5_000L      // lange Clips: ein Highlight je 5 s Material
private const val HIGHLIGHT_SPACING_MS = 2_000L  // Highlights eines Clips liegen nicht aufeinander
private const val BEATS_PER_BAR = 4
private const val MIN_BPM = 75.0
private const val MAX_BPM = 174.0
private const val ENVELOPE_RATE = 200            // Energie-Hüllkurve in Werten pro Sekunde
private const val TEMPO_WINDOW_S = 60            // so viel vom Track geht in die Tempo-Erkennung
private val CUT_BEATS = intArrayOf(2, 1, 1, 2, 4, 2, 1, 3) // wechselnde Schnittlängen in Beats

/** Eine mögliche Schnittstelle: Zeitpunkt im Clip und wie stark sich dort das Bild ändert. */
private class Spot(val clip: ClipInfo, val atMs: Long, val score: Double)

private class ClipInfo(val uri: Uri, val order: Int, val durationMs: Long) {
    /** Erst die Highlights (stärkste Bildwechsel mit Abstand), dann alle übrigen Stellen nach Stärke. */
    var candidates: List<Spot> = emptyList()
    var highlightCount = 0
    fun maxBeats(beatMs: Double) = (durationMs / beatMs).toInt()
}

/**
 * Sucht in jedem Video die interessantesten Momente und plant daraus die Schnitte des Reels:
 * im Takt der Musik, verschränkt zwischen den Videos, auf die Ziel-Länge gebracht. Nicht lesbare
 * Videos werden übersprungen; ohne verwertbares Material ist die Liste leer.
 */
internal suspend fun analyzeClips(
    uris: List<Uri>,
    musicSource: MusicSource,
    targetMs: Long?,
    context: Context,
    onStatus: (String) -> Unit,
    onProgress: (Int) -> Unit
): List<ReelClip> = withContext(Dispatchers.IO) {
    val clips = mutableListOf<ClipInfo>()
    var skipped = 0
    uris.forEachIndexed { index, uri ->
        ensureActive()
        onStatus("Analysiere Video ${index + 1} von ${uris.size}...")
        try {
            clips += readClip(context, uri, index)
        } catch (e: Exception) {
            // Ein abgebrochener Lauf ist kein kaputtes Video.
            if (generateSequence<Throwable>(e, CauseSelector).any { it is CancellationException }) throw e
            skipped++
        }
        onProgress(100 * (index + 1) / uris.size)
    }
    // Der Hinweis kommt als Toast, denn die nächste Statuszeile würde ihn sofort überschreiben.
    if (skipped > 0) {
        val hint = if (skipped == 1) "1 Video konnte nicht gelesen werden und wird übersprungen."
                   else "$skipped Videos konnten nicht gelesen werden und werden übersprungen."
        Handler(Looper.getMainLooper()).post { Toast.makeText(context, hint, Toast.LENGTH_LONG).show() }
    }
    val (bpm, trackMs) = when (musicSource) {
        is MusicSource.Bundled -> musicSource.style.bpm.toDouble() to null
        is MusicSource.Custom -> {
            onStatus("Erkenne das Tempo deines Tracks...")
            val track = decodeTrack(context, musicSource.uri)
            detectBpm(track.envelope) to track.durationMs
        }
    }
    planCuts(clips, 60_000.0 / bpm, targetMs, trackMs)
}

/** Dieselbe Verarbeitung wie CutsStartAction, mit Rückmeldung über die Handler von runProcessing. */
internal suspend fun processVideos(
    context: Context,
    uris: List<Uri>,
    music: MusicSource,
    targetMs: Long?,
    onStatus: (String) -> Unit,
    onProgress: (Int) -> Unit,
    onDone: (String) -> Unit,
    onError: (String) -> Unit
) {
    try {
        val clips = analyzeClips(uris, music, targetMs, context, onStatus, onProgress)
        if (clips.isEmpty()) {
            onError("Keine auswertbaren Highlights gefunden. Bitte mindestens 2-3 kurze Videos auswaehlen.")
        } else {
            onDone(renderHighlightReel(clips, context, music, targetMs, onStatus, onProgress))
        }
    } catch (exception: Exception) {
        onError("Highlight-Erstellung fehlgeschlagen: ${exception::class.java.simpleName}: ${exception.message ?: "Unbekannter Fehler"}")
    }
}

// ─── Clips lesen: Dauer und Bildwechsel ───────────────────────────
private fun readClip(context: Context, uri: Uri, order: Int): ClipInfo {
    val retriever = MediaMetadataRetriever()
    try {
        retriever.setDataSource(context, uri)
        val durationMs = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull()
            ?: throw IOException("Dauer nicht lesbar: $uri")
        val step = maxOf(SAMPLE_STEP_MS, (durationMs / MAX_SAMPLES + 99) / 100 * 100)
        val clip = ClipInfo(uri, order, durationMs)
        val spots = mutableListOf<Spot>()
        var previous: IntArray? = null
        for (timeMs in 0 until durationMs step step) {
            val frame = retriever.getFrameAtTime(timeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC) ?: continue
            val luma = lumaGrid(frame)
            previous?.let { spots += Spot(clip, timeMs, luma.indices.sumOf { i -> abs(luma[i] - it[i]) } / luma.size.toDouble()) }
            previous = luma
        }
        if (spots.isEmpty()) throw IOException("Keine Bilder dekodierbar: $uri")
        val ranked = spots.sortedByDescending { it.score }
        val wanted = if (durationMs < LONG_CLIP_MS) 1 else (durationMs / MS_PER_HIGHLIGHT).toInt()
        val highlights = mutableListOf<Spot>()
        for (spot in ranked) {
            if (highlights.size == wanted) break
            if (highlights.all { abs(it.atMs - spot.atMs) >= HIGHLIGHT_SPACING_MS }) highlights += spot
        }
        clip.highlightCount = highlights.size
        clip.candidates = highlights + (ranked - highlights.toSet())
        return clip
    } finally {
        retriever.release()
    }
}

// Helligkeit auf einem 8x8-Raster, genug um Bildwechsel zu erkennen.
private fun lumaGrid(frame: Bitmap): IntArray = IntArray(64) { i ->
    val pixel = frame.getPixel((i % 8 * 2 + 1) * frame.width / 16, (i / 8 * 2 + 1) * frame.height / 16)
    (299 * (pixel shr 16 and 0xFF) + 587 * (pixel shr 8 and 0xFF) + 114 * (pixel and 0xFF)) / 1000
}

// ─── Schnitte planen ──────────────────────────────────────────────
private fun planCuts(clips: List<ClipInfo>, beatMs: Double, targetMs: Long?, trackMs: Long?): List<ReelClip> {
    val usable = clips.filter { it.maxBeats(beatMs) >= 1 }
    if (usable.isEmpty()) return emptyList()
    val highlights = usable.flatMap { it.candidates.take(it.highlightCount) }
    fun beatsAt(index: Int, spot: Spot) = minOf(CUT_BEATS[index % CUT_BEATS.size], spot.clip.maxBeats(beatMs))

    // Auto: jedes Highlight einmal; feste Länge: auf ganze Takte gerundet.
    var totalBeats = if (targetMs == null) interleave(highlights).withIndex().sumOf { (i, spot) -> beatsAt(i, spot) }
                     else maxOf(BEATS_PER_BAR, (targetMs / beatMs / BEATS_PER_BAR).roundToInt() * BEATS_PER_BAR)
    // Eigene Tracks werden nicht geloopt: das Reel ist höchstens so lang wie der Track.
    if (trackMs != null) {
        val trackBeats = (trackMs / beatMs).toInt()
        if (totalBeats > trackBeats) totalBeats = if (trackBeats >= BEATS_PER_BAR) trackBeats / BEATS_PER_BAR * BEATS_PER_BAR else trackBeats
    }
    // Auto nimmt jedes Highlight einmal; eine feste Länge braucht so viele Schnitte, wie das Muster füllt.
    val needed = if (targetMs == null) highlights.size else {
        var cutsForLength = 0
        var sum = 0
        while (sum < totalBeats) sum += CUT_BEATS[cutsForLength++ % CUT_BEATS.size]
        cutsForLength
    }

    // Mehr Material als nötig: nur die stärksten Momente. Sonst (oder wenn kurze Clips die Schnitte
    // verkürzen) wird das Material reihum wiederverwendet, jeweils an einer anderen Stelle.
    val bestOf = if (needed <= highlights.size) interleave(highlights.sortedByDescending { it.score }.take(needed)) else emptyList()
    val reuse = generateSequence(0) { it + 1 }.flatMap { round -> usable.asSequence().map { it.candidates[round % it.candidates.size] } }
    val spots = (bestOf.asSequence() + reuse).iterator()

    val cuts = mutableListOf<ReelClip>()
    var beatsDone = 0
    var repeats = 0
    while (beatsDone < totalBeats) {
        val spot = spots.next()
        val beats = minOf(beatsAt(cuts.size, spot), totalBeats - beatsDone)
        // Auf dem Beat-Raster runden, damit sich keine Rundungsfehler über das Reel aufsummieren.
        val lengthMs = ((beatsDone + beats) * beatMs).roundToLong() - (beatsDone * beatMs).roundToLong()
        val startMs = (spot.atMs - lengthMs / 2).coerceIn(0, maxOf(0, spot.clip.durationMs - lengthMs))
        val cut = ReelClip(spot.clip.uri, startMs, startMs + lengthMs)
        val last = cuts.lastOrNull()
        // Dieselbe Stelle nie zweimal direkt hintereinander.
        if (last != null && last.uri == cut.uri && last.startMs == cut.startMs && repeats++ < usable.sumOf { it.candidates.size }) continue
        repeats = 0
        cuts += cut
        beatsDone += beats
    }
    return cuts
}

// Reihum ein Highlight je Video (in der Reihenfolge der Liste), innerhalb eines Videos chronologisch.
private fun interleave(spots: List<Spot>): List<Spot> {
    val perClip = spots.groupBy { it.clip.order }.toSortedMap().values.map { group -> group.sortedBy { it.atMs } }
    return (0 until (perClip.maxOfOrNull { it.size } ?: 0)).flatMap { round -> perClip.mapNotNull { it.getOrNull(round) } }
}

// ─── Tempo eigener Tracks ─────────────────────────────────────────
private class DecodedTrack(val envelope: FloatArray, val durationMs: Long)

// Dekodiert den Track zu PCM und fasst ihn gleich zur Energie-Hüllkurve zusammen.
private fun decodeTrack(context: Context, uri: Uri): DecodedTrack {
    val extractor = MediaExtractor()
    try {
        extractor.setDataSource(context, uri, null)
        val track = (0 until extractor.trackCount).firstOrNull {
            extractor.getTrackFormat(it).getString(MediaFormat.KEY_MIME)?.startsWith("audio/") == true
        } ?: throw IOException("Keine Tonspur: $uri")
        val format = extractor.getTrackFormat(track)
        extractor.selectTrack(track)
        var sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE)
        var channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
        val codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME)!!)
        val envelope = ArrayList<Float>()
        var frames = 0L
        var energy = 0f
        try {
            codec.configure(format, null, null, 0)
            codec.start()
            val info = MediaCodec.BufferInfo()
            var inputDone = false
            while (true) {
                if (!inputDone) {
                    val inIndex = codec.dequeueInputBuffer(10_000)
                    if (inIndex >= 0) {
                        val size = extractor.readSampleData(codec.getInputBuffer(inIndex)!!, 0)
                        if (size < 0) {
                            codec.queueInputBuffer(inIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                            inputDone = true
                        } else {
                            codec.queueInputBuffer(inIndex, 0, size, extractor.sampleTime, 0)
                            extractor.advance()
                        }
                    }
                }
                val outIndex = codec.dequeueOutputBuffer(info, 10_000)
                if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    sampleRate = codec.outputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE)
                    channels = codec.outputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
                } else if (outIndex >= 0) {
                    val pcm = codec.getOutputBuffer(outIndex)!!
                    pcm.position(info.offset).limit(info.offset + info.size)
                    val samples = pcm.slice().order(ByteOrder.nativeOrder()).asShortBuffer()
                    val hop = sampleRate / ENVELOPE_RATE
                    while (samples.remaining() >= channels) {
                        var mono = 0f
                        repeat(channels) { mono += samples.get() / 32768f }
                        mono /= channels
                        energy += mono * mono
                        if (++frames % hop == 0L) {
                            if (envelope.size < TEMPO_WINDOW_S * ENVELOPE_RATE) envelope += energy
                            energy = 0f
                        }
                    }
                    codec.releaseOutputBuffer(outIndex, false)
                    if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) break
                }
            }
            codec.stop()
        } finally {
            codec.release()
        }
        return DecodedTrack(envelope.toFloatArray(), frames * 1000 / sampleRate)
    } finally {
        extractor.release()
    }
}

// Autokorrelation der Einsätze (Energie-Anstiege) über alle Tempi von 75 bis 174 BPM in 0,5er-Schritten.
private fun detectBpm(envelope: FloatArray): Double {
    val onsets = FloatArray(envelope.size) { i -> if (i == 0) 0f else maxOf(0f, envelope[i] - envelope[i - 1]) }
    var bestBpm = MIN_BPM
    var bestScore = -1.0
    var bpm = MIN_BPM
    while (bpm <= MAX_BPM) {
        val lag = 60.0 * ENVELOPE_RATE / bpm
        val whole = lag.toInt()
        val fraction = lag - whole
        var score = 0.0
        for (i in 0 until onsets.size - whole - 1) {
            score += onsets[i] * (onsets[i + whole] * (1 - fraction) + onsets[i + whole + 1] * fraction)
        }
        if (score > bestScore) {
            bestScore = score
            bestBpm = bpm
        }
        bpm += 0.5
    }
    return bestBpm
}
