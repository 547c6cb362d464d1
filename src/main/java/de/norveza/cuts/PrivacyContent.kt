package de.norveza.cuts

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

import de.norveza.cuts.ui.theme.Lato
import de.norveza.cuts.ui.theme.TextSoft

// Inhalt für InfoScaffold: Datenschutz.
internal val PrivacyContent: @Composable ColumnScope.() -> Unit = {
            Para("Kurz gesagt: Deine Videos bleiben bei dir.")

            SubHeading("Verarbeitung auf dem Gerät")
            Para(
                "Alle Videos werden ausschließlich lokal auf deinem Gerät verarbeitet. " +
                "Es findet kein Upload statt, es gibt keine Cloud und keinen Server, " +
                "der deine Inhalte sieht."
            )

            SubHeading("Keine Berechtigungen, kein Tracking")
            Para(
                "Die App nutzt den Android Foto-Picker, um Videos auszuwählen – eine " +
                "Speicher-Berechtigung ist dafür nicht nötig. Es sind keine Werbe- oder " +
                "Analyse-Dienste eingebaut, und es werden keine Nutzungsdaten erhoben."
            )

            SubHeading("Musik & Ton")
            Para(
                "Die mitgelieferten Beat-Styles sind fester Bestandteil der App und liegen " +
                "lokal auf deinem Gerät – es wird nichts gestreamt oder nachgeladen. Wählst " +
                "du einen eigenen Track, wird dieser ausschließlich lokal gelesen und " +
                "verarbeitet (inkl. Tempo-Analyse) – er wird nicht hochgeladen. Beim Erstellen " +
                "wird der Originalton deiner Clips durch die Musik ersetzt. Für die Rechte " +
                "an selbst gewählter Musik bist du verantwortlich; verwende nur Material, das " +
                "keine Urheberrechte verletzt."
            )

            SubHeading("Deine erstellten Reels")
            Para(
                "Fertige Reels werden im temporären Speicher (Cache) der App abgelegt " +
                "und beim nächsten Start automatisch aufgeräumt. Wenn du ein Reel teilst " +
                "oder in der Galerie speicherst, entscheidest allein du, wohin es geht. " +
                "Du kannst gespeicherte Reels jederzeit wieder löschen."
            )

            SubHeading("Kontaktaufnahme")
            Para(
                "Nutzt du das Kontaktformular, öffnet sich deine E-Mail-App mit einer " +
                "vorbereiteten Nachricht. Deine Angaben erreichen uns nur, wenn du die " +
                "Mail tatsächlich abschickst."
            )

            SubHeading("Verantwortliche Stelle")
            Para("Die Angaben zur verantwortlichen Stelle findest du im Impressum.")

            Text(
                "Stand: Juni 2026",
                color = TextSoft,
                fontSize = 11.sp,
                fontFamily = Lato
            )
}
