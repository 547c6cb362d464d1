/*
 * Holds one-off Compose UI pieces as lambdas stored in a singleton object, each emitting a single
 * Text or Icon styled with the theme's Lato font and palette colours. Because they are vals of an
 * object, each lambda is built once and the same instance is passed wherever it is used, instead
 * of a new one on every recomposition. The receiver type fixes where a piece can go: RowScope
 * pieces fit row-scoped content slots, the ColumnScope piece fits column-scoped ones, and the
 * plain ones fit any slot taking a plain composable. Some texts come from string resources, so
 * they follow the device locale; others are fixed German strings.
 */
package de.norveza.cuts

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.VolumeUp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.norveza.cuts.ui.theme.Lato
import de.norveza.cuts.ui.theme.OrangeAccent
import de.norveza.cuts.ui.theme.TextMuted
import de.norveza.cuts.ui.theme.TextPrimary

object ComposableSingletonsMainActivity {
  internal val muteLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.music_mute),
            color = Color.White,
            fontFamily = Lato
        )
    }

  /**
   * The resource string serves only as contentDescription, so it is read out by accessibility
   * services but never drawn.
   */
  internal val unmuteIcon: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Filled.VolumeUp,
            contentDescription = stringResource(R.string.music_unmute),
            tint = Color.White,
        )
    }

  /**
   * The ColumnScope receiver means this can only be passed where column-scoped content is
   * expected.
   */
  internal val storeLede: @Composable ColumnScope.() -> Unit = {
                Text(
                    text = stringResource(R.string.store_lede),
                    color = TextMuted,
                    fontSize = 13.sp,
                    fontFamily = Lato,
                )
            }

  /**
   * A null contentDescription makes the icon decorative, so accessibility services skip it.
   */
  internal val addIcon: @Composable RowScope.() -> Unit = {
                        Icon(
                            imageVector = Icons.Filled.Add,
                            contentDescription = null,
                            tint = Color.White,
                            modifier = Modifier.size(14.dp),
                        )
                    }

  /**
   * The disclaimer in customMusicNotice quotes this label. Renaming the button means changing that text
   * too.
   */
  internal val continueLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "Fortfahren",
            color = OrangeAccent,
            fontWeight = FontWeight.Bold,
            fontFamily = Lato,
        )
    }

  /**
   * Fixed text, unlike the resource-backed labels above, so it stays German in every locale.
   */
  internal val cancelLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "Abbrechen",
            color = TextMuted,
            fontFamily = Lato,
        )
    }

  internal val customMusicTitle: @Composable () -> Unit = {
            Text(
                text = "Eigene Musik verwenden",
                color = TextPrimary,
                fontWeight = FontWeight.Bold,
                fontFamily = Lato,
            )
        }

  /**
   * No colour is given, so the text takes the colour from the surrounding text style or content
   * colour. The 20 sp line height on 13 sp text spaces out the two paragraphs split by the blank
   * line.
   */
  internal val customMusicNotice: @Composable () -> Unit = {
                        Text(
                            text = "Bitte beachte: Du bist allein dafür verantwortlich, dass du die nötigen Rechte an der ausgewählten Musik besitzt. Verwende nur Material, das keine Urheber- oder Leistungsschutzrechte Dritter verletzt.\n\nFür die von dir gewählten Inhalte sowie für das Teilen oder Veröffentlichen des Ergebnisses übernimmt TONWERK® keine Haftung. Mit „Fortfahren\" bestätigst du, dass du die erforderlichen Rechte besitzt.",
                            fontSize = 13.sp,
                            fontFamily = Lato,
                            lineHeight = 20.sp,
                        )
                    }

  /**
   * The × glyph is drawn in the default font, since no fontFamily is set here.
   */
  internal val closeErrorLabel: @Composable RowScope.() -> Unit = {
                        Text(
                            text = "×",
                            color = TextMuted,
                            fontSize = 18.sp
                        )
                    }
}
