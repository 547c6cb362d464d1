/*
 * Tests the controls for a finished reel in isolation. Before each test, a small reel file is
 * written to the cache and the activity's content is replaced by ReelSection alone. The tests then
 * check the mute toggle, the share chooser built around a file-provider URI, and saving a copy
 * through MediaStore.
 */
package de.norveza.cuts

import android.content.ContentUris
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import java.io.ByteArrayOutputStream
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class ReelSectionTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private lateinit var reel: File

    @Before fun showReel() {
        // The bytes 0 to 63 give content that the save test can compare byte for byte.
        reel = File(rule.activity.cacheDir, "reel_1.mp4").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        rule.runOnUiThread { rule.activity.setContent { Column { ReelSection(rule.activity, reel.absolutePath) } } }
    }

    @Test fun muteTogglesBetweenTheTwoLabels() {
        rule.onNodeWithText("Ton aus").performClick()
        // After the first click, the button is found by its content description, which now reads
        // Ton an.
        rule.onNodeWithContentDescription("Ton an").performClick()
        rule.onNodeWithText("Ton aus").assertExists()
    }

    @Test fun shareSendsTheReelThroughTheFileProvider() {
        rule.onNodeWithText("TEILEN").performClick()
        val chooser = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION") val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("video/mp4", send.type)
        @Suppress("DEPRECATION") val stream = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The stream is a content URI from the app's file provider, not a file path, and it ends
        // with the reel's file name.
        assertEquals("de.norveza.cuts.fileprovider", stream.authority)
        assertEquals(reel.name, stream.lastPathSegment)
    }

    @Test fun saveCopiesTheReelIntoMoviesNorveza() {
        val resolver = shadowOf(rule.activity.contentResolver)
        val saved = ByteArrayOutputStream()
        // The shadow resolver gives the first inserted video row id 1, so this stream receives
        // whatever the app writes to the new row.
        resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 1), saved)
        rule.onNodeWithText("IN GALERIE SPEICHERN").performClick()
        assertEquals("Reel in der Galerie gespeichert (NORVEZA).", ShadowToast.getTextOfLatestToast())
        // Exactly one row is inserted, and its relative path is a folder under Movies.
        assertEquals("Movies/NORVEZA", resolver.insertStatements.single().contentValues.getAsString(MediaStore.Video.Media.RELATIVE_PATH))
        assertArrayEquals(reel.readBytes(), saved.toByteArray())
    }
}
