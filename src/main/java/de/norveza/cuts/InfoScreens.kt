/*
 * Builds the app's root navigation and its info pages in Jetpack Compose. NorvezaApp keeps one
 * route value and draws the screen that matches it. Every non-main screen is wrapped in
 * InfoScaffold, which adds the back chip, the gradient title, a divider and a scrolling column
 * that holds the page's own content. Both the back callbacks and the system back button only
 * change that route value. sendEmail and openUrl hand work off to other apps through intents and
 * show a toast when that fails.
 */
package de.norveza.cuts

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.norveza.cuts.ui.theme.ArchivoNarrow
import de.norveza.cuts.ui.theme.BgMaster
import de.norveza.cuts.ui.theme.CardBg
import de.norveza.cuts.ui.theme.CardBorder
import de.norveza.cuts.ui.theme.Divider
import de.norveza.cuts.ui.theme.Lato
import de.norveza.cuts.ui.theme.OrangeAccent
import de.norveza.cuts.ui.theme.OrangeHover
import de.norveza.cuts.ui.theme.OrangeMuted
import de.norveza.cuts.ui.theme.TextMuted
import de.norveza.cuts.ui.theme.TextPrimary
import de.norveza.cuts.ui.theme.TextSoft

/**
 * Single-state router: the whole navigation is the `route` value, and each screen gets lambdas
 * that overwrite it, so a screen never navigates by itself.
 */
@Composable fun NorvezaApp(context: Context) {
    // Held with remember, so the route lasts only as long as this composition does. Changing it
    // recomposes the `when` below and swaps the screen.
    var route by remember { mutableStateOf(Route.MAIN) }
    // The handler is disabled on MAIN, so a back press there is not intercepted and goes on to the
    // next handler.
    BackHandler(enabled = route != Route.MAIN) {
        // Two-level back stack. INFO returns to MAIN, and every detail page returns to INFO. For
        // example, from GUIDE the first back press goes to INFO, the second goes to MAIN, and a
        // third is not handled here.
        route = if (route == Route.INFO) Route.MAIN else Route.INFO
    }
    // Each detail screen's onBack targets INFO, which matches the system back rule above. Only the
    // hub's onBack returns to MAIN.
    when (route) {
        Route.MAIN    -> CutsScreen(context) { route = Route.INFO }
        Route.INFO    -> InfoHubScreen(onBack = { route = Route.MAIN }, onNavigate = { route = it })
        Route.GUIDE   -> GuideScreen(onBack   = { route = Route.INFO })
        Route.ABOUT   -> AboutScreen(onBack   = { route = Route.INFO })
        Route.CONTACT -> ContactScreen(context, onBack = { route = Route.INFO })
        Route.PRIVACY -> PrivacyScreen(onBack = { route = Route.INFO })
        Route.IMPRINT -> ImprintScreen(onBack = { route = Route.INFO })
        Route.MUSIC   -> MusicAppScreen(context, onBack = { route = Route.INFO })
    }
}

/**
 * Used only in the imprint text.
 */
private const val WEBSITE_URL   = "https://tonwerk.example"
private const val MUSIC_APP_URL = "https://tonwerk.example/connect"
/**
 * Used as the mailto recipient, in the fallback toast, in the contact row and in the imprint.
 * Changing it updates all four places.
 */
private const val CONTACT_EMAIL = "info@tonwerk.example"

// ─── Info-Button ──────────────────────────────────────────────────
@Composable fun InfoButton(onClick: () -> Unit) {
    // Modifier order matters here. clip comes before background so the fill is rounded, and the
    // border uses the same shape. A null indication means a tap shows no ripple.
    Box(
        modifier = Modifier
            .size(38.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(CardBg)
            .border(1.dp, CardBorder, RoundedCornerShape(10.dp))
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text("i", color = OrangeAccent, fontSize = 18.sp, fontWeight = FontWeight.Bold, fontFamily = ArchivoNarrow)
    }
}

// ─── Zurück-Button ────────────────────────────────────────────────
@Composable private fun BackChip(onBack: () -> Unit) {
    // Same 38dp rounded box as InfoButton, so the two chips match. Only the glyph and the callback
    // differ.
    Box(
        modifier = Modifier
            .size(38.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(CardBg)
            .border(1.dp, CardBorder, RoundedCornerShape(10.dp))
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onBack),
        contentAlignment = Alignment.Center,
    ) {
        Text("←", color = OrangeAccent, fontSize = 18.sp, fontFamily = Lato)
    }
}

// ─── Screen-Gerüst mit Titel ──────────────────────────────────────
private val titleGradient = Brush.linearGradient(
    colors = listOf(OrangeAccent, OrangeMuted, OrangeAccent),
    start  = Offset(0f, 0f),
    end    = Offset(Float.POSITIVE_INFINITY, 0f),
)

/**
 * Shared frame for every info page. `content` runs inside the scrolling Column's scope, so pages
 * place their children directly below the divider and can use Column-scope modifiers.
 */
@Composable private fun InfoScaffold(
    title: String,
    onBack: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Two backgrounds are layered. The flat BgMaster comes first, then a faint radial glow. With
    // no center or radius given, the glow uses Compose's defaults, which place it in the middle of
    // the box.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(BgMaster)
            .background(
                brush = Brush.radialGradient(
                    colors = listOf(Color(0x0FF96708), Color.Transparent),
                ),
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 28.dp),
        ) {
            Spacer(Modifier.height(48.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                BackChip(onBack)
                Spacer(Modifier.width(14.dp))
                Text("TONWERK®", color = TextMuted, fontSize = 10.sp,
                    fontWeight = FontWeight.Bold, fontFamily = Lato, letterSpacing = 4.sp)
            }
            Spacer(Modifier.height(20.dp))
            // titleGradient ends at an infinite x offset, which Compose resolves to the drawn
            // width. The accent, muted, accent colour sweep therefore spans the full title,
            // whatever its length.
            Text(
                text      = title,
                style     = TextStyle(brush = titleGradient, fontSize = 32.sp,
                    fontWeight = FontWeight.Bold, fontFamily = ArchivoNarrow, letterSpacing = 2.sp),
            )
            Spacer(Modifier.height(16.dp))
            Box(Modifier.fillMaxWidth().height(1.dp).background(Divider))
            Spacer(Modifier.height(24.dp))
            content()
            Spacer(Modifier.height(56.dp))
        }
    }
}

// ─── Hilfs-Composables für Fließtext ──────────────────────────────
@Composable internal fun SubHeading(text: String) {
    // Each text helper adds its own trailing spacer, so callers stack them without adding gaps in
    // between.
    Text(text, color = TextPrimary, fontSize = 15.sp, fontWeight = FontWeight.Bold, fontFamily = Lato)
    Spacer(Modifier.height(8.dp))
}

@Composable internal fun Para(text: String) {
    // The fixed 22sp line height keeps the spacing of multi-line paragraphs the same on every
    // page.
    Text(text, color = TextMuted, fontSize = 14.sp, fontFamily = Lato, lineHeight = 22.sp)
    Spacer(Modifier.height(16.dp))
}

/**
 * Padding is applied after clip, background and border, so the 20dp inset falls inside the card
 * rather than around it.
 */
@Composable internal fun GlassCard(content: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(CardBg)
            .border(1.dp, CardBorder, RoundedCornerShape(16.dp))
            .padding(20.dp),
        content = content,
    )
}

// ─── Hub ──────────────────────────────────────────────────────────
@Composable private fun InfoHubScreen(onBack: () -> Unit, onNavigate: (Route) -> Unit) {
    // Each entry's click handler is built from onNavigate, so choosing an entry changes the route
    // held by NorvezaApp. The 10dp spacers separate entries, and a wider 28dp gap sets off the
    // footer line.
    InfoScaffold("INFO & MEHR", onBack) {
        HubEntry("Anleitung & FAQ",   "So holst du das Beste raus",   InfoHubGuideClick(onNavigate))
        Spacer(Modifier.height(10.dp))
        HubEntry("Über uns",          "Wer hinter dem Tool steckt",   InfoHubAboutClick(onNavigate))
        Spacer(Modifier.height(10.dp))
        HubEntry("Kontakt",           "Fragen, Feedback, Ideen",      InfoHubContactClick(onNavigate))
        Spacer(Modifier.height(10.dp))
        HubEntry("Unsere Musik-App",  "Unser eigentliches Zuhause",   InfoHubMusicClick(onNavigate))
        Spacer(Modifier.height(10.dp))
        HubEntry("Datenschutz",       "Was mit deinen Daten passiert", InfoHubPrivacyClick(onNavigate))
        Spacer(Modifier.height(10.dp))
        HubEntry("Impressum",         "Pflichtangaben",               InfoHubImprintClick(onNavigate))
        Spacer(Modifier.height(28.dp))
        Text("TONWERK®|CUTS · ein Bonus-Tool aus dem Hause TONWERK®",
            color = TextSoft, fontSize = 11.sp, fontFamily = Lato)
    }
}

/**
 * The gradient background is given the same 14dp shape as the clip and border so the tint does not
 * spill past the corners. The weighted text column takes all spare width, which pushes the chevron
 * to the right edge.
 */
@Composable private fun HubEntry(title: String, subtitle: String, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(CardBg)
            .background(
                brush = Brush.horizontalGradient(listOf(Color(0x0AF96708), Color.Transparent)),
                shape = RoundedCornerShape(14.dp),
            )
            .border(1.dp, CardBorder, RoundedCornerShape(14.dp))
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick)
            .padding(horizontal = 18.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // schmaler Akzent-Strich links
        Box(Modifier
            .size(width = 3.dp, height = 28.dp)
            .clip(RoundedCornerShape(2.dp))
            .background(Brush.verticalGradient(listOf(OrangeAccent, OrangeHover))))
        Spacer(Modifier.width(16.dp))
        Column(Modifier.weight(1f)) {
            Text(title, color = TextPrimary, fontSize = 15.sp, fontWeight = FontWeight.Bold, fontFamily = Lato)
            Spacer(Modifier.height(3.dp))
            Text(subtitle, color = TextMuted, fontSize = 12.sp, fontFamily = Lato)
        }
        Text("›", color = OrangeAccent, fontSize = 22.sp, fontFamily = Lato)
    }
}

// ─── Anleitung & FAQ ──────────────────────────────────────────────
@Composable private fun GuideScreen(onBack: () -> Unit) {
    // GuideContent is passed positionally as the ColumnScope content lambda, in place of a
    // trailing block. AboutScreen and PrivacyScreen follow the same pattern.
    InfoScaffold("ANLEITUNG & FAQ", onBack, GuideContent)
}

/**
 * Each step carries its own 16dp bottom padding, so consecutive steps need no spacer between them.
 * `n` is shown exactly as passed, and nothing here numbers the steps for the caller.
 */
@Composable internal fun Step(n: Int, title: String, body: String) {
    Row(Modifier.fillMaxWidth().padding(bottom = 16.dp)) {
        Box(
            modifier = Modifier
                .size(28.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(Color(0x1AF96708))
                .border(1.dp, CardBorder, RoundedCornerShape(8.dp)),
            contentAlignment = Alignment.Center,
        ) {
            Text("$n", color = OrangeAccent, fontSize = 14.sp,
                fontWeight = FontWeight.Bold, fontFamily = ArchivoNarrow)
        }
        Spacer(Modifier.width(14.dp))
        Column(Modifier.weight(1f)) {
            Text(title, color = TextPrimary, fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = Lato)
            Spacer(Modifier.height(3.dp))
            Text(body, color = TextMuted, fontSize = 13.sp, fontFamily = Lato, lineHeight = 20.sp)
        }
    }
}

/**
 * Same spacing rule as Step: the trailing 16dp is built in, so FAQ entries stack directly.
 */
@Composable internal fun Faq(q: String, a: String) {
    Column(Modifier.fillMaxWidth().padding(bottom = 16.dp)) {
        Text(q, color = TextPrimary, fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = Lato)
        Spacer(Modifier.height(5.dp))
        Text(a, color = TextMuted, fontSize = 13.sp, fontFamily = Lato, lineHeight = 20.sp)
    }
}

// ─── Über uns ─────────────────────────────────────────────────────
@Composable private fun AboutScreen(onBack: () -> Unit) {
    InfoScaffold("ÜBER UNS", onBack, AboutContent)
}

/**
 * The caller's modifier is applied first, so a width or weight set by the caller fixes the badge
 * size before clipping. Only vertical padding is added, and centering handles the horizontal
 * placement.
 */
@Composable internal fun StatBadge(value: String, label: String, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(14.dp))
            .background(CardBg)
            .border(1.dp, CardBorder, RoundedCornerShape(14.dp))
            .padding(vertical = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(value, color = OrangeAccent, fontSize = 22.sp,
            fontWeight = FontWeight.Bold, fontFamily = ArchivoNarrow)
        Spacer(Modifier.height(4.dp))
        Text(label, color = TextMuted, fontSize = 9.sp,
            fontWeight = FontWeight.Bold, fontFamily = Lato, letterSpacing = 1.5.sp)
    }
}

// ─── Kontakt ──────────────────────────────────────────────────────
@Composable private fun ContactScreen(context: Context, onBack: () -> Unit) {
    // The three fields are remembered as MutableState objects, not delegated vars. The objects
    // themselves are handed to the getter and change helpers, so those helpers read and write the
    // same state this screen owns.
    val name    = remember { mutableStateOf("") }
    val email   = remember { mutableStateOf("") }
    val message = remember { mutableStateOf("") }

    InfoScaffold("KONTAKT", onBack) {
        Para("Fragen, Feedback oder einen Bug entdeckt? Wir freuen uns über jede Nachricht.")

        OfTextField(getContactName(name), ContactNameChanged(name), "Name (optional)")
        Spacer(Modifier.height(12.dp))
        OfTextField(getContactEmail(email), ContactEmailChanged(email), "Deine E-Mail (optional)", KeyboardType.Email)
        Spacer(Modifier.height(12.dp))
        OfTextField(
            value         = getContactMessage(message),
            onValueChange = ContactMessageChanged(message),
            label         = "Deine Nachricht",
            singleLine    = false,
            minHeight     = 130.dp,
        )
        Spacer(Modifier.height(18.dp))
        // The fields are read at click time, so the current state values go into the mail. A blank
        // message only shows a hint; nothing is cleared after sending.
        OrangeButton(
            text    = "NACHRICHT SENDEN",
            onClick = ContactSendClick(context, message, name, email),
        )
        Spacer(Modifier.height(28.dp))
        Text("ODER DIREKT", color = TextSoft, fontSize = 10.sp,
            fontWeight = FontWeight.Bold, fontFamily = Lato, letterSpacing = 2.sp)
        Spacer(Modifier.height(12.dp))
        ContactRow("E-Mail", CONTACT_EMAIL, ContactSupportClick(context))
        Spacer(Modifier.height(10.dp))
        ContactRow("Web", "tonwerk.example", ContactWebsiteClick(context))
    }
}

/**
 * The label column has a fixed 54dp width, so values in consecutive rows line up vertically. The
 * label is upper-cased here, so callers pass normal case.
 */
@Composable private fun ContactRow(label: String, value: String, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(CardBg)
            .border(1.dp, CardBorder, RoundedCornerShape(12.dp))
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(label.uppercase(), modifier = Modifier.width(54.dp), color = OrangeAccent,
            fontSize = 10.sp, fontWeight = FontWeight.Bold, fontFamily = Lato, letterSpacing = 1.5.sp)
        Text(value, modifier = Modifier.weight(1f), color = TextPrimary,
            fontSize = 13.sp, fontFamily = Lato)
        Text("›", color = TextMuted, fontSize = 20.sp, fontFamily = Lato)
    }
}

/**
 * The defaults give a single-line text field with no height floor. Only the message field changes
 * them.
 */
@Composable private fun OfTextField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    keyboardType: KeyboardType = KeyboardType.Text,
    singleLine: Boolean = true,
    minHeight: Dp = 0.dp,
) {
    // With minHeight at 0dp no heightIn is added. For the message field, 130dp becomes
    // heightIn(min = 130dp), so the field starts tall and can still grow as multi-line text is
    // typed.
    OutlinedTextField(
        value         = value,
        onValueChange = onValueChange,
        modifier      = Modifier
            .fillMaxWidth()
            .then(if (minHeight > 0.dp) Modifier.heightIn(min = minHeight) else Modifier),
        label         = { Text(label, fontSize = 13.sp, fontFamily = Lato) },
        singleLine    = singleLine,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        shape         = RoundedCornerShape(12.dp),
        colors        = OutlinedTextFieldDefaults.colors(
            focusedTextColor        = TextPrimary,
            unfocusedTextColor      = TextPrimary,
            focusedContainerColor   = CardBg,
            unfocusedContainerColor = CardBg,
            cursorColor             = OrangeAccent,
            focusedBorderColor      = OrangeAccent,
            unfocusedBorderColor    = CardBorder,
            focusedLabelColor       = OrangeAccent,
            unfocusedLabelColor     = TextMuted,
        ),
    )
}

// ─── Musik-App ────────────────────────────────────────────────────
@Composable private fun MusicAppScreen(context: Context, onBack: () -> Unit) {
    // Static text ends in a card whose only action opens the app link through openUrl, which
    // handles its own failure.
    InfoScaffold("UNSERE MUSIK-APP", onBack) {
        Text("Kleiner Hinweis in eigener Sache \uD83C\uDFA7", color = TextPrimary,
            fontSize = 15.sp, fontWeight = FontWeight.Bold, fontFamily = Lato)
        Spacer(Modifier.height(14.dp))
        Para("Hand aufs Herz: Eigentlich sind wir fürs Ohr zuständig. TONWERK®|CUTS ist nur unser kleiner Augen-Bonus – unser richtiges Ding lebt auf dem Kopfhörer.")
        Para("Wenn du also Lust auf mehr von TONWERK® hast: Unsere offizielle App ist der direkte Draht zu allem, was bei uns sonst so läuft. Schau gern rein. :D")
        GlassCard {
            OrangeButton("APP ÖFFNEN") { openUrl(context, MUSIC_APP_URL) }
        }
    }
}

// ─── Datenschutz ──────────────────────────────────────────────────
@Composable private fun PrivacyScreen(onBack: () -> Unit) {
    InfoScaffold("DATENSCHUTZ", onBack, PrivacyContent)
}

// ─── Impressum ────────────────────────────────────────────────────
@Composable private fun ImprintScreen(onBack: () -> Unit) {
    // The contact lines interpolate CONTACT_EMAIL and WEBSITE_URL, so the imprint follows any
    // change to those constants.
    InfoScaffold("IMPRESSUM", onBack) {
        Text("Angaben gemäß § 5 TMG", color = TextPrimary,
            fontSize = 15.sp, fontWeight = FontWeight.Bold, fontFamily = Lato)
        Spacer(Modifier.height(14.dp))
        GlassCard {
            Text("Tonwerk Medien", color = TextPrimary,
                fontSize = 15.sp, fontWeight = FontWeight.Bold, fontFamily = Lato)
            Spacer(Modifier.height(10.dp))
            Text("Erika Musterfrau", color = TextMuted, fontSize = 14.sp, fontFamily = Lato)
            Text("Verantwortlich für den Inhalt nach § 18 Abs. 2 MStV.", color = TextMuted, fontSize = 14.sp, fontFamily = Lato)
            Text("E-Mail: $CONTACT_EMAIL",       color = TextMuted, fontSize = 14.sp, fontFamily = Lato)
            Text("Web: $WEBSITE_URL", color = TextMuted, fontSize = 14.sp, fontFamily = Lato)
        }
    }
}

/**
 * Builds a mail draft addressed to CONTACT_EMAIL and lets the user pick a mail app. Empty or blank
 * inputs are skipped rather than sent as empty labelled lines.
 */
internal fun sendEmail(context: Context, name: String, email: String, message: String) {
    // The name and e-mail lines are added only when they are non-blank, and the message always
    // goes last.
    val body = buildString {
        if (name.isNotBlank())    appendLine("Name: $name")
        if (email.isNotBlank())   appendLine("E-Mail: $email")
        // `isNotEmpty()` runs on the StringBuilder receiver, so the blank separator line appears
        // only if a name or e-mail line was written. With a name, a blank e-mail and the message
        // "Hi", the body is the name line, an empty line, then "Hi". With only a message, the body
        // is just the message.
        if (isNotEmpty())         appendLine()
        append(message)
    }
    val intent = Intent(Intent.ACTION_SENDTO).apply {
        data = Uri.parse("mailto:$CONTACT_EMAIL")
        putExtra(Intent.EXTRA_SUBJECT, "TONWERK®|CUTS – Kontakt")
        // If the body is blank, which only happens when everything is blank, no EXTRA_TEXT is
        // attached and the draft opens with just the recipient and subject.
        if (body.isNotBlank()) putExtra(Intent.EXTRA_TEXT, body)
    }
    // The chooser itself always starts, so a missing mail handler is checked first. That case, and
    // any exception from the start, falls back to a toast that shows the address, so the user can
    // still write by hand.
    try {
        if (intent.resolveActivity(context.packageManager) == null) throw ActivityNotFoundException()
        context.startActivity(Intent.createChooser(intent, "E-Mail senden"))
    } catch (e: Exception) {
        Toast.makeText(context, "Keine E-Mail-App gefunden. Schreib uns an $CONTACT_EMAIL", Toast.LENGTH_LONG).show()
    }
}

/**
 * Makes no check before starting. Any exception from startActivity, such as no app able to view
 * the URL, is caught and shown as a short toast, so a failed link never ends the call with an
 * exception.
 */
internal fun openUrl(context: Context, url: String) {
    try {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    } catch (e: Exception) {
        Toast.makeText(context, "Link konnte nicht geöffnet werden.", Toast.LENGTH_SHORT).show()
    }
}
