/*
 * Covers the info hub and its screens through the main activity: moving in and out with the
 * on-screen arrow and with system back, the contact form's check and mail intent, the fallback
 * when no mail app exists, and the links to the web and the music app. Started intents are read
 * from the shadow activity instead of being resolved, so each check sees exactly what the screen
 * asked the system to open.
 */
package de.norveza.cuts

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class InfoScreensTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    private fun open(entry: String) {
        rule.onNodeWithText("i").performClick()
        rule.onNodeWithText(entry).performClick()
    }

    /**
     * Returns the next intent started with startActivity, or null if none was started.
     */
    private fun startedIntent() = shadowOf(rule.activity).nextStartedActivity

    @Test fun hubOpensEachScreenAndBackReturnsToHubThenMain() {
        rule.onNodeWithText("i").performClick()
        // Each entry is paired with a text that appears only on its own screen, which proves the
        // right screen opened before ← leads back to the hub.
        listOf(
            "Anleitung & FAQ" to "Werden meine Videos nur aneinandergehängt?",
            "Über uns" to "KOSTENLOS",
            "Kontakt" to "NACHRICHT SENDEN",
            "Unsere Musik-App" to "APP ÖFFNEN",
            "Datenschutz" to "Kurz gesagt: Deine Videos bleiben bei dir.",
            "Impressum" to "Angaben gemäß § 5 TMG",
        ).forEach { (entry, content) ->
            rule.onNodeWithText(entry).performClick()
            rule.onNodeWithText(content).assertExists()
            rule.onNodeWithText("←").performClick()
            rule.onNodeWithText("INFO & MEHR").assertExists()
        }
        rule.onNodeWithText("Impressum").performClick()
        // System back is dispatched on the UI thread. The first press leaves the screen for the
        // hub, and the second leaves the hub for the main screen.
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        rule.onNodeWithText("INFO & MEHR").assertExists()
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        rule.onNodeWithText("VIDEOS AUSWÄHLEN").assertExists()
    }

    @Test fun blankMessageShowsAHintAndSendsNothing() {
        open("Kontakt")
        // A name alone is not enough: the empty message is what triggers the hint.
        rule.onNodeWithText("Name (optional)").performTextInput("Anna")
        rule.onNodeWithText("NACHRICHT SENDEN").performClick()
        assertEquals("Bitte schreib uns kurz, worum es geht.", ShadowToast.getTextOfLatestToast())
        assertNull(startedIntent())
    }

    @Test fun filledFormStartsAMailWithNameEmailAndMessage() {
        val mailApp = ComponentName("org.example.mail", "org.example.mail.Compose")
        // Registers an activity that handles SENDTO with mailto, so the form finds a mail app to
        // send to.
        shadowOf(rule.activity.packageManager).apply {
            addActivityIfNotPresent(mailApp)
            addIntentFilterForActivity(mailApp, IntentFilter(Intent.ACTION_SENDTO).apply {
                addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("mailto")
            })
        }
        open("Kontakt")
        rule.onNodeWithText("Name (optional)").performTextInput("Anna")
        rule.onNodeWithText("Deine E-Mail (optional)").performTextInput("anna@example.org")
        rule.onNodeWithText("Deine Nachricht").performTextInput("Tolle App!")
        rule.onNodeWithText("NACHRICHT SENDEN").performClick()
        // The form wraps its SENDTO intent in a chooser, and the mail intent is read from the
        // chooser's EXTRA_INTENT.
        val chooser = startedIntent()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION") val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:info@tonwerk.example", mail.dataString)
        assertEquals("TONWERK®|CUTS – Kontakt", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        // The body puts the name and the e-mail on their own lines, then a blank line, then the
        // message.
        assertEquals("Name: Anna\nE-Mail: anna@example.org\n\nTolle App!", mail.getStringExtra(Intent.EXTRA_TEXT))
        rule.onNodeWithText("tonwerk.example").performClick()
        val web = startedIntent()
        assertEquals(Intent.ACTION_VIEW, web.action)
        assertEquals("https://earsnack.example", web.dataString)
    }

    @Test fun withoutAMailAppTheHintNamesTheAddress() {
        // With activity checking on, starting an intent that nothing resolves throws. No mail app
        // is registered here, so the screen must fall back to its hint.
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).checkActivities(true)
        open("Kontakt")
        rule.onNodeWithText("info@tonwerk.example").performClick()
        assertEquals("Keine E-Mail-App gefunden. Schreib uns an info@tonwerk.example", ShadowToast.getTextOfLatestToast())
    }

    @Test fun musicAppCardOpensTheAppLink() {
        // The card sits on the main screen, so no hub is opened first.
        rule.onNodeWithText("ZUR MUSIK-APP").performClick()
        val view = startedIntent()
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("https://earsnack.example/connect", view.dataString)
    }
}
