/*
 * Draws the music app section as a ColumnScope extension, so it only runs inside a Column-like
 * scope that stacks its children vertically. It shows a bold title, a muted description and an
 * orange button. The button's click opens the connect address through MusicAppConnectClick.
 */
package de.norveza.cuts

import android.content.Context

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.norveza.cuts.ui.theme.Lato
import de.norveza.cuts.ui.theme.TextMuted
import de.norveza.cuts.ui.theme.TextPrimary

/**
 * The suppression silences the lint rule on function names, because this composable uses an upper
 * camel case name.
 */
@Suppress("FunctionName")
@Composable
internal fun ColumnScope.MusicAppContent(context: Context) {
    Text(
        text = "EARSNACK® – die offizielle App",
        color = TextPrimary,
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = Lato,
    )
    // The spacers put 6 dp between title and description and 16 dp above the button.
    Spacer(Modifier.height(6.dp))
    Text(
        text = "Dein Zuhause für alles, worum es bei uns wirklich geht.",
        color = TextMuted,
        fontSize = 12.sp,
        fontFamily = Lato,
        lineHeight = 18.sp,
    )
    Spacer(Modifier.height(16.dp))
    // A new MusicAppConnectClick is built each time this function runs, and it holds only the
    // context.
    OrangeButton(
        "ZUR MUSIK-APP",
        MusicAppConnectClick(context)
    )
}
