/*
 * Drives the main editing screen through Compose semantics: picking videos, reordering and
 * removing them, choosing length, style and own music, and showing an analysis error. System
 * pickers are never shown. answerPicker takes the intent that the last click started from
 * Robolectric's shadow activity and feeds a result back, so each call must follow a click that
 * opened a picker.
 */
package de.norveza.cuts

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class CutsScreenTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    private val clipA = Uri.parse("content://test/videos/clip_a.mp4")
    private val clipB = Uri.parse("content://test/videos/clip_b.mp4")

    // Answers the system picker that the last click opened.
    private fun answerPicker(data: Intent): Intent {
        val shadow = shadowOf(rule.activity)
        // This is null if the click started nothing, and then the next line throws.
        val started = shadow.nextStartedActivityForResult
        shadow.receiveResult(started.intent, Activity.RESULT_OK, data)
        // Waits until the result has been applied and the UI has recomposed, before any assertion
        // runs.
        rule.waitForIdle()
        return started.intent
    }

    private fun pickTwoVideos() {
        rule.onNodeWithText("VIDEOS AUSWÄHLEN").performClick()
        // Both URIs travel as ClipData, the multi-select form of a picker result.
        answerPicker(Intent().apply { clipData = ClipData.newRawUri(null, clipA).apply { addItem(ClipData.Item(clipB)) } })
    }

    /**
     * The top edge in root coordinates gives the order of the rows on screen.
     */
    private fun top(text: String) = rule.onNodeWithText(text).getBoundsInRoot().top

    @Test fun pickMoveRemoveAndClear() {
        pickTwoVideos()
        assertTrue(top("clip_a.mp4") < top("clip_b.mp4"))
        // The first arrow belongs to the top row, so clip_a moves below clip_b.
        rule.onAllNodesWithText("↓")[0].performClick()
        assertTrue(top("clip_b.mp4") < top("clip_a.mp4"))
        // After the swap, the first ✕ sits on clip_b's row.
        rule.onAllNodesWithText("✕")[0].performClick()
        assertEquals(0, rule.onAllNodesWithText("clip_b.mp4").fetchSemanticsNodes().size)
        rule.onNodeWithText("clip_a.mp4").assertExists()
        rule.onNodeWithText("LISTE LEEREN").performClick()
        rule.onNodeWithText("VIDEOS AUSWÄHLEN").assertExists()
        assertEquals(0, rule.onAllNodesWithText("clip_a.mp4").fetchSemanticsNodes().size)
    }

    @Test fun chooseLengthAndStyle() {
        rule.onNodeWithText("60s").performClick()
        rule.onNodeWithText("60s").assertIsSelected()
        rule.onNodeWithText("Auto").assertIsNotSelected()
        rule.onNodeWithText("Drum & Bass").performClick()
        rule.onNodeWithText("Drum & Bass").assertIsSelected()
        rule.onNodeWithText("Peak Time").assertIsNotSelected()
    }

    @Test fun ownTrackNeedsTheRightsNoticeAndAStyleTurnsItOff() {
        rule.onNodeWithText("Eigener Track …").performClick()
        rule.onNodeWithText("Eigene Musik verwenden").assertExists()
        rule.onNodeWithText("Abbrechen").performClick()
        rule.onNodeWithText("Eigene Musik verwenden").assertDoesNotExist()
        // Cancelling the notice must not open the audio picker.
        assertNull(shadowOf(rule.activity).nextStartedActivityForResult)

        rule.onNodeWithText("Eigener Track …").performClick()
        rule.onNodeWithText("Fortfahren").performClick()
        val picker = answerPicker(Intent().setData(Uri.parse("content://test/audio/song.mp3")))
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.action)
        // Accepts the audio filter either as the MIME-types extra or as the intent type.
        assertEquals("audio/*", picker.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)?.single() ?: picker.type)
        rule.onNodeWithText("Eigener Track: song.mp3").assertIsSelected()
        // Choosing a bundled style takes the selection away from the own track.
        rule.onNodeWithText("House").performClick()
        rule.onNodeWithText("Eigener Track …").assertIsNotSelected()
    }

    @Test fun createWithoutHighlightsShowsTheErrorAndTheCrossClearsIt() {
        pickTwoVideos()
        rule.onNodeWithText("REEL ERSTELLEN").performClick()
        // No metadata or frames are registered for these URIs, and the error is expected to come
        // from the analysis. The analysis runs asynchronously, so the test waits up to 10 s for
        // the message.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Keine auswertbaren Highlights", substring = true).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("×").performClick()
        rule.onNodeWithText("Keine auswertbaren Highlights", substring = true).assertDoesNotExist()
    }
}
