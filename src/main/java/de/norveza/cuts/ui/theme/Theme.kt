/*
 * Defines the app's palette and font families and wraps content in a Material 3 theme. The colors
 * fill the slots of a private dark color scheme, and that scheme is the only thing `NorvezaTheme`
 * passes to `MaterialTheme`.
 */
package de.norveza.cuts.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import de.norveza.cuts.R

/**
 * Color literals are ARGB hex, so the first byte is alpha and 0xFF means fully opaque.
 */
val OrangeAccent  = Color(0xFFF96708)
val OrangeHover   = Color(0xFFFF7A22)
val OrangeMuted   = Color(0xFFFFB347)

/**
 * Alpha 0x99 is 153/255, about 60% opaque black, so content behind cards shows through.
 */
val CardBg         = Color(0x99000000)
/**
 * Uses the accent's RGB at alpha 0x66, about 40% opacity.
 */
val CardBorder     = Color(0x66F96708)
val GlassOverlay   = Color(0x0DFFFFFF)   // rgba(255,255,255,0.05)

val TextPrimary   = Color(0xFFFFFFFF)
val TextMuted     = Color(0xADFFFFFF) // translucent white for subtext
val TextSoft      = Color(0x85FFFFFF) // softer translucent white

val Divider            = Color(0x1AFFFFFF)
val BgMaster           = Color(0xFF050505)


/**
 * Only the bold file is registered, so this family has no other weight to draw from.
 */
val ArchivoNarrow = FontFamily(
    Font(R.font.archivo_narrow_bold, FontWeight.Bold),
)

val Lato = FontFamily(
    Font(R.font.lato_regular, FontWeight.Normal),
    Font(R.font.lato_bold,    FontWeight.Bold),
)

// Dark scheme
private val NorvezaDarkScheme = darkColorScheme(
    primary            = OrangeAccent,
    onPrimary          = Color(0xFF000000),
    primaryContainer   = Color(0x33F96708),
    onPrimaryContainer = TextPrimary,
    secondary          = TextMuted,
    onSecondary        = Color(0xFF000000),
    background         = BgMaster,
    onBackground       = TextPrimary,
    surface            = CardBg,
    onSurface          = TextPrimary,
    surfaceVariant     = GlassOverlay,
    onSurfaceVariant   = TextMuted,
    outline            = Divider,
    outlineVariant     = CardBorder,
    error              = Color(0xFFCF4040),
    onError            = Color(0xFF000000),
)

/**
 * Every caller gets the dark scheme, with no light-mode branch. Typography and shapes stay at
 * `MaterialTheme` defaults.
 */
@Composable
fun NorvezaTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = NorvezaDarkScheme,
        content     = content,
    )
}
