/*
 * Renders the About text as a lambda with a ColumnScope receiver, so it can only be invoked inside
 * a column that the caller provides. The content runs top to bottom: two intro paragraphs through
 * Para, a full-width row of three StatBadge entries, a 20 dp spacer, two closing paragraphs, and a
 * bold 13 sp signature in TextSoft and Lato. All content is fixed text with no state or
 * parameters.
 */
package de.norveza.cuts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.norveza.cuts.ui.theme.Lato
import de.norveza.cuts.ui.theme.TextSoft

// Inhalt für InfoScaffold: Über die App.
internal val AboutContent: @Composable ColumnScope.() -> Unit = {
            Para(
                "NORVEZA®|CUTS ist ein kleines Extra aus dem Hause NORVEZA® – " +
                "ein Zusatz-Tool, das wir nebenbei gebaut haben, weil wir Lust drauf hatten."
            )
            Para(
                "Die Idee ist simpel: Du wählst ein paar Clips aus, die App sucht die " +
                "spannendsten Momente und schneidet daraus automatisch ein fertiges " +
                "Reel. Kein Account, keine Cloud, kein Schnickschnack – alles passiert " +
                "direkt auf deinem Gerät."
            )

            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Each badge gets weight 1f, so the three split the width left after the two 10 dp
                // gaps equally; on a 340 dp row each badge is (340 − 20) / 3 = 100 dp wide.
                StatBadge("100%", "OFFLINE", Modifier.weight(1f))
                StatBadge("0€", "KOSTENLOS", Modifier.weight(1f))
                // The badge values are literal display strings and are not derived from any app
                // setting or state.
                StatBadge("0", "TRACKING", Modifier.weight(1f))
            }
            Spacer(Modifier.height(20.dp))

            Para(
                "Wir sind ein kleines, kreatives Team aus Berlin. Dieses Tool ist " +
                "und bleibt ein Bonus von uns an dich – ohne Hintergedanken. Wenn es " +
                "dir hilft, schnell etwas Schickes zusammenzubauen, hat es seinen Job " +
                "gemacht."
            )
            Para(
                "Unser eigentliches Herzblut steckt übrigens woanders – aber dazu an " +
                "anderer Stelle mehr. 😉"
            )

            Text(
                "– Kapitän Kurz & das NORVEZA®-Team",
                color = TextSoft,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = Lato
            )
}
