/*
 * Launches the main activity under Robolectric on a tall phone screen and checks two start-up
 * effects: the first screen with its info hub, and the removal of earlier reels from the cache.
 */
package de.norveza.cuts

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import java.io.File
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class AppStartTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test fun startShowsMainScreenAndInfoOpensHub() {
        rule.onNodeWithText("VIDEOS AUSWÄHLEN").assertIsDisplayed()
        rule.onNodeWithText("i").performClick()
        rule.onNodeWithText("INFO & MEHR").assertIsDisplayed()
    }

    @Test fun startClearsOnlyOldReels() {
        // The files are written after the rule's activity has started, so only the second launch
        // below can remove them. Only the reel_ name marks a file for deletion.
        val oldReel = File(rule.activity.cacheDir, "reel_1.mp4").apply { writeText("old") }
        val other = File(rule.activity.cacheDir, "clip.mp4").apply { writeText("keep") }
        ActivityScenario.launch(MainActivity::class.java).close()
        assertFalse(oldReel.exists())
        assertTrue(other.exists())
    }
}
