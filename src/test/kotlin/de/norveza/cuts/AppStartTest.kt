package de.norveza.cuts

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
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
}
