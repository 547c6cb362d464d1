package de.norveza.cuts

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Inhalt für InfoScaffold: Anleitung und häufige Fragen.
internal val GuideContent: @Composable ColumnScope.() -> Unit = {
            SubHeading("So funktioniert's")
            Spacer(Modifier.height(2.dp))
            Step(
                n = 1, title = "Videos auswählen",
                body = "Tippe auf „Videos auswählen\" und nimm so viele Clips wie du magst."
            )
            Step(
                n = 2, title = "Reihenfolge & Auswahl",
                body = "Sortiere mit ↑/↓, entferne einzelne Clips mit ✕ oder leere die ganze Liste. Du kannst jederzeit weitere hinzufügen."
            )
            Step(
                n = 3, title = "Länge & Sound wählen, dann erstellen",
                body = "Wähle deine gewünschte Länge (Auto oder fest, 15 s bis 5 min) und einen Sound (NORVEZA-Style oder eigener Track), dann tippe „Reel erstellen\". Die App sucht die Highlights, legt deinen Sound drunter und schneidet die Clips im Takt (Beat-Sync), bringt alles ins Hochformat und gibt ihm einen knackigen Look."
            )
            Step(
                n = 4, title = "Teilen & speichern",
                body = "Teile dein Reel direkt zu Instagram, Facebook & Co. oder speichere es in deiner Galerie."
            )

            Spacer(Modifier.height(12.dp))
            SubHeading("Was die App automatisch macht")
            Para(
                "• Trifft deine gewünschte Reel-Länge – von 15 Sekunden bis 5 Minuten, oder „Auto\"\n" +
                "• Schneidet aus längeren Clips mehrere Stellen heraus und verteilt sie übers Reel – so geht kein gutes Material verloren\n" +
                "• Wechselt dabei zwischen deinen Videos hin und her (verschränkte Cuts) für mehr Abwechslung\n" +
                "• Legt deinen gewählten Sound drunter und schneidet im Takt (Beat-Sync) – Tempo eigener Tracks wird erkannt\n" +
                "• Setzt snappy, dynamische Cuts statt langweiliges Aneinanderreihen\n" +
                "• Bringt alles ins 9:16-Hochformat – perfekt für Reels & Stories\n" +
                "• Verpasst dem Material einen knackigen Farb-Look"
            )
            Spacer(Modifier.height(8.dp))

            SubHeading("Häufige Fragen")
            Spacer(Modifier.height(4.dp))
            Faq(
                "Werden meine Videos nur aneinandergehängt?",
                "Nein. Die App pickt aus jedem Clip ein oder – bei längeren Videos – mehrere Highlights, verteilt sie verschränkt übers Reel, schneidet alles im Takt eines mitgelieferten NORVEZA-Beats (Beat-Sync), bringt es ins Hochformat und gibt dem Ganzen einen Look. Du bekommst ein fertiges, postbares Reel – kein simples Zusammenkleben."
            )
            Faq(
                "Wo landet mein fertiges Reel?",
                "Du kannst es direkt teilen oder in der Galerie (Ordner „NORVEZA\") speichern."
            )
            Faq(
                "Welche Videos kann ich nutzen?",
                "Gängige Handy-Videos (z. B. MP4/MOV). Hoch- und Querformat mischen ist kein Problem – die App passt alles ins Hochformat ein."
            )
            Faq(
                "Brauche ich Internet?",
                "Nein. Die komplette Verarbeitung passiert offline auf deinem Gerät."
            )
            Faq(
                "Welche Musik läuft unter dem Reel?",
                "Du wählst vor dem Erstellen einen Sound aus unserer Palette mitgelieferter NORVEZA-Styles – rein elektronisch, von treibendem Techno (Peak Time, Techno Rave, Hardtechno, Hardtekk, Tekk) über House, Tech House, Indie Dance, Nu Disco und Disco bis zu UK Garage, Drum & Bass, Dubstep, Dub und Reggae. Verschiedene Tempi von 75 bis 174 BPM sind dabei. Oder du nimmst einen eigenen Track von deinem Handy. Die App schneidet die Clips passend zum Takt (Beat-Sync); bei eigenen Tracks wird das Tempo automatisch erkannt. Der Originalton der Clips wird durch die Musik ersetzt."
            )
            Faq(
                "Darf ich eigene Musik verwenden?",
                "Ja. Achte aber darauf, nur Musik zu nutzen, an der du die nötigen Rechte besitzt – verwende kein urheberrechtlich geschütztes Material ohne Erlaubnis. Die Verantwortung dafür liegt bei dir; NORVEZA® übernimmt keine Haftung. Vor der Auswahl blendet die App dazu einen Hinweis ein."
            )
            Faq(
                "Wie viele Clips sind ideal?",
                "So viele du willst. Aus längeren Videos holt die App automatisch mehrere Szenen heraus, damit mehr Material genutzt wird und das Reel schön lang werden kann. Wie lang das Reel am Ende wird, bestimmst du über die Längen-Auswahl (oder „Auto\")."
            )
            Faq(
                "Kann ich die Länge meines Reels bestimmen?",
                "Ja. Über die Auswahl „Länge\" legst du vor dem Erstellen fest, wie lang dein Reel werden soll – „Auto\" oder eine feste Länge von 15 Sekunden bis 5 Minuten.\n\n" +
                "• „Auto\": Die App bestimmt die Länge automatisch nach der Menge deines Materials – wie bisher.\n" +
                "• Feste Länge: Die App trifft deine Wunschlänge möglichst genau (auf den Takt gerundet).\n" +
                "• Mehr Länge als Material? Dann nutzt die App dasselbe Material mehrfach, schneidet andere Stellen heraus und mischt alles durch – so holt sie mehr aus deinen Clips. Wiederholungen sind dabei gewollt; dieselbe Stelle kommt aber nie direkt doppelt hintereinander.\n" +
                "• Mehr Material als nötig? Dann wählt die App ein „Best of\" und kürzt auf deine Wunschlänge."
            )
            Faq(
                "Warum dauert ein langes Reel länger?",
                "Je länger das Reel, desto mehr muss dein Gerät berechnen. Ein 3- oder 5-Minuten-Reel braucht darum ein, zwei Minuten zum Rendern und wird als Datei deutlich größer – das ist völlig normal. Ein Fortschrittsbalken zeigt dir, dass die App arbeitet."
            )
            Faq(
                "Was, wenn mein eigener Track kürzer ist als die Ziel-Länge?",
                "Dann wird dein Reel höchstens so lang wie dein Track – die App loopt eigene Musik nicht, damit nichts mittendrin unsauber neu startet. Mitgelieferte NORVEZA-Beats hingegen werden für längere Ziel-Längen nahtlos weitergeführt."
            )
            Faq(
                "Ein Video wurde übersprungen – warum?",
                "Lässt sich ein Clip nicht lesen oder dekodieren (z. B. ein beschädigtes oder exotisches Format), überspringt die App genau dieses Video und erstellt das Reel aus dem Rest – statt komplett abzubrechen. Du bekommst dann einen kurzen Hinweis."
            )
}
