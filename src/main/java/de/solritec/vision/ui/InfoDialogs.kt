/*
 * Builds the text dialogs and the first-start card that lie over the image. InfoDialog and
 * AboutDialog both turn their content into heading and text pairs and pass them to the private
 * TextDialog, which shows them in a scrolling AlertDialog. Each view closes by changing the
 * VisionState field that VisionOverlay checks before composing it: infoFor for a condition,
 * showAbout for the app text, and onboardingDone for the card.
 */
package de.solritec.vision.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.solritec.vision.sim.Condition
import de.solritec.vision.sim.ConditionTexts

/** Hintergrund zu einer Sehbeeinträchtigung (ⓘ). */
@Composable
fun InfoDialog(state: VisionState, c: Condition) {
    val info = c.info
    // Sections appear in this fixed order. The literature list is joined with line breaks into one
    // text, so each source stands on its own line. Closing clears infoFor, which removes the
    // dialog.
    TextDialog(c.title, c.subtitle, { state.infoFor = null }, listOf(
        "Was ist das?" to info.description,
        "Was nimmt man wahr?" to info.symptoms,
        "Was simuliert die App?" to info.simulation,
        "Verbreitung" to info.facts,
        "Probier es aus" to info.tip,
        "Was hilft" to info.helpfulness,
        "Quellen" to info.literature.joinToString("\n"),
    ))
}

/** Über die App: Funktionsweise, 1:1, Bedienung und Grenzen. */
@Composable
fun AboutDialog(state: VisionState) {
    // The app text reuses ConditionTexts; the same usage text also fills the onboarding card.
    TextDialog("Über die App", "SolriTec Vision", { state.showAbout = false }, listOf(
        "So funktioniert es" to ConditionTexts.ABOUT_HOW,
        "1:1 (Realgröße)" to ConditionTexts.ABOUT_REAL_SIZE,
        "Bedienung" to ConditionTexts.ABOUT_USAGE,
        "Grenzen" to ConditionTexts.ABOUT_LIMITS,
    ))
}

@Composable
private fun TextDialog(title: String, subtitle: String, onClose: () -> Unit, sections: List<Pair<String, String>>) {
    // Tapping outside, back and Schließen all run onClose, so each caller has a single place that
    // hides its dialog.
    AlertDialog(
        onDismissRequest = onClose,
        confirmButton = { TextButton(onClose) { Text("Schließen") } },
        title = {
            Column {
                Text(title)
                Text(subtitle, color = TextSecondary, fontSize = 14.sp)
            }
        },
        text = {
            Column(Modifier.verticalScroll(rememberScrollState())) {
                // The text column scrolls, so long condition texts remain reachable inside the
                // dialog.
                sections.forEach { (heading, text) ->
                    Text(heading, color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.SemiBold,
                        modifier = Modifier.padding(top = 12.dp, bottom = 4.dp))
                    Text(text, fontSize = 14.sp)
                }
            }
        },
    )
}

/** Kurzanleitung beim ersten Start; bestätigt wird sie nicht wieder gezeigt. */
@Composable
fun OnboardingCard(state: VisionState, modifier: Modifier) {
    // The card scrolls, so the full usage text stays readable on short screens.
    Surface(modifier.padding(24.dp), RoundedCornerShape(16.dp), SheetColor) {
        Column(Modifier.verticalScroll(rememberScrollState()).padding(20.dp)) {
            Text("So geht's", color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold)
            Text(ConditionTexts.ABOUT_USAGE, color = Color.White, fontSize = 14.sp, modifier = Modifier.padding(vertical = 12.dp))
            // Setting onboardingDone hides the card, since VisionOverlay composes it only while
            // introDone is set and onboardingDone is not.
            Button({ state.onboardingDone = true }) { Text("Verstanden") }
        }
    }
}
