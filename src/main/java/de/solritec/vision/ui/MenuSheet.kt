/*
 * Shows the menu sheet where the view mode, chart source, real-size display and simulation
 * settings are changed. Every control reads a VisionState field and writes it back directly, so
 * the sheet keeps no state of its own. Dependent sliders appear only while their switch or mode
 * calls for them: manual pupil, manual focus and the VR values. Three private helpers give
 * headings, switch rows and labelled sliders the same look.
 */
package de.solritec.vision.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.solritec.vision.chart.Source
import de.solritec.vision.sim.distance
import de.solritec.vision.sim.fmt

/** Menü: Ansicht, Testtafeln, 1:1 und die Einstellungen. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun MenuSheet(state: VisionState, modifier: Modifier) {
    DraggableSheet(
        state.menuExpanded, { state.menuExpanded = it }, modifier, screenFraction(0.6f),
        header = {
            Text("Menü", color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.SemiBold, modifier = Modifier.weight(1f))
            TextButton({ state.menuOpen = false }) { Text("Schließen") }
        },
    ) {
        Column(Modifier.verticalScroll(rememberScrollState()).padding(horizontal = 16.dp)) {
            Heading("Ansicht")
            FlowRow { with(MenuModeChips(state)) { Content() } }
            Heading("Testtafeln")
            FlowRow {
                // One chip per Source entry; the chip that equals state.source is marked as
                // selected.
                Source.entries.forEach { s -> SmallChip(s.label, state.source == s) { state.source = s } }
            }
            Toggle("1:1 (Realgröße)", state.realSize) { state.realSize = it }
            // realSizeLimited is only read here; the note appears whenever the state reports that
            // the camera zoom cannot reach 1:1.
            if (state.realSizeLimited) {
                Text("Der Kamerazoom reicht für 1:1 nicht; das Bild ist kleiner als in echt.", color = TextSecondary, fontSize = 12.sp)
            }
            Heading("Einstellungen")
            Toggle("Skotome dunkel", state.darkScotomas) { state.darkScotomas = it }
            Toggle("Pupille automatisch", state.pupilAuto) { state.pupilAuto = it }
            // The manual pupil slider runs from 2 to 8 mm and shows only while automatic pupil is
            // off. The value stays in state while hidden, so it returns when the switch goes off
            // again.
            if (!state.pupilAuto) {
                Setting("Pupille ${fmt(state.pupilMm, 1)} mm", state.pupilMm, 2f..8f) { state.pupilMm = it }
            }
            Toggle("Autofokus", state.focusAuto) { state.focusAuto = it }
            if (!state.focusAuto) {
                // Focus is set as vergence in diopters from 0 to 10, and the label converts it to
                // a distance 1/v, e.g. 2 dpt gives 0.5 m. Values of 0.01 dpt or less read as
                // Ferne, which also keeps 1/v away from zero.
                val v = state.manualVergence
                Setting("Fokus ${fmt(v, 1)} dpt (${if (v <= 0.01f) "Ferne" else distance(1f / v)})", v, 0f..10f) { state.manualVergence = it }
            }
            // Distance between eye and display, set in cm from 20 to 100.
            Setting("Abstand zum Display ${fmt(state.viewingDistanceCm, 0)} cm", state.viewingDistanceCm, 20f..100f) {
                state.viewingDistanceCm = it
            }
            // Mode 2 is the VR headset, per ViewSettings.mode, so the field-of-view slider
            // (60–120°) and the distortion slider (0–0.5) appear only there.
            if (state.mode == 2) {
                Setting("VR-Sichtfeld ${fmt(state.vrFov, 0)}°", state.vrFov, 60f..120f) { state.vrFov = it }
                Setting("VR-Verzeichnung ${fmt(state.vrDistortion)}", state.vrDistortion, 0f..0.5f) { state.vrDistortion = it }
            }
            TextButton({ state.showAbout = true }) { Text("Über die App") }
        }
    }
}

@Composable
private fun Heading(text: String) =
    Text(text, color = Color.White, fontWeight = FontWeight.SemiBold, modifier = Modifier.padding(top = 12.dp, bottom = 4.dp))

@Composable
private fun Toggle(label: String, checked: Boolean, onChange: (Boolean) -> Unit) {
    // The whole row is toggleable, so a tap anywhere flips the value. The Switch gets a null
    // handler, so it only shows the state and the row keeps a single click target.
    Row(Modifier.toggleable(checked, onValueChange = onChange), verticalAlignment = Alignment.CenterVertically) {
        Text(label, color = Color.White, modifier = Modifier.weight(1f))
        Switch(checked, null)
    }
}

@Composable
private fun Setting(label: String, value: Float, range: ClosedFloatingPointRange<Float>, onChange: (Float) -> Unit) {
    Text(label, color = TextSecondary, fontSize = 13.sp, modifier = Modifier.padding(top = 4.dp))
    // No steps are given, so the slider is continuous and onChange writes the state on every drag
    // movement.
    Slider(value, onChange, valueRange = range)
}
