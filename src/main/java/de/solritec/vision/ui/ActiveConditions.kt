/*
 * Shows the bottom sheet with the active vision conditions and runs the timed course playback.
 * ActiveSheet reads state.active, the pupil settings, the readout and playing from VisionState. It
 * writes back only through VisionState calls such as update, remove, openCatalog and clearAll, or
 * by setting playing and infoFor. The play button sets state.playing. PlayCourse, which
 * VisionOverlay composes on every pass, reacts to that value, raises the severity frame by frame
 * and clears playing at the end, which switches the button back.
 */
package de.solritec.vision.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.withFrameMillis
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.solritec.vision.R
import de.solritec.vision.sim.fmt

/** Dauer des abgespielten Verlaufs von Schweregrad 0 bis 1. */
private const val COURSE_MS = 40_000f

/** Das untere Blatt: die aktiven Sehbeeinträchtigungen mit Schweregrad, Variante und Verlauf. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ActiveSheet(state: VisionState, modifier: Modifier) {
    // The expanded flag is read from VisionState and written back to it, so the header and body
    // recompose from that one field.
    DraggableSheet(
        state.sheetExpanded, { state.sheetExpanded = it }, modifier, screenFraction(0.45f),
        header = {
            Column(Modifier.weight(1f)) {
                if (state.active.isNotEmpty()) {
                    // With exactly one active condition, singleOrNull yields it and its title is
                    // shown. With two or more it yields null and the count is shown, e.g. three
                    // entries give "3 Sehbeeinträchtigungen aktiv".
                    Text(
                        state.active.singleOrNull()?.condition?.title ?: "${state.active.size} Sehbeeinträchtigungen aktiv",
                        color = Color.White, fontWeight = FontWeight.SemiBold,
                    )
                }
                // Passes false, so a pick from the catalog replaces the active set; the
                // Kombinieren button below passes true to add instead.
                Button({ state.openCatalog(false) }) { Text("Sehbeeinträchtigung wählen") }
            }
        },
    ) {
        Column(Modifier.verticalScroll(rememberScrollState()).padding(horizontal = 16.dp)) {
            // return@Column leaves only this column lambda, so with an empty list the hint is the
            // whole body and the Kombinieren, Szenarien and Alle entfernen buttons are not shown.
            if (state.active.isEmpty()) {
                Text("Noch keine Sehbeeinträchtigung gewählt.", color = TextSecondary, modifier = Modifier.padding(vertical = 16.dp))
                return@Column
            }
            // The label uses the pupil the simulation works with: the measured readout value when
            // automatic, otherwise the manual menu value. For example, a manual 7 mm pupil changes
            // the label even while the readout says otherwise.
            val pupil = if (state.pupilAuto) state.readout.pupilMm else state.pupilMm
            state.active.forEach { a ->
                val c = a.condition
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(c.title, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Medium, modifier = Modifier.weight(1f))
                    IconButton({ state.infoFor = c }) { Icon(Icons.Default.Info, "Hintergrund zu ${c.title}", tint = TextSecondary) }
                    IconButton({ state.remove(c) }) { Icon(Icons.Default.Close, "${c.title} entfernen", tint = TextSecondary) }
                }
                Text(c.label(a.severity, a.variant, pupil), color = TextSecondary, fontSize = 13.sp)
                // Severity 0..1 is shown as a whole percentage, e.g. 0.8 gives "80 %"; conditions
                // that are not graded call it Stärke instead of Schweregrad.
                Text(
                    (if (c.graded) "Schweregrad" else "Stärke") + " ${fmt(a.severity * 100, 0)} %",
                    color = TextSecondary, fontSize = 12.sp, modifier = Modifier.padding(top = 4.dp),
                )
                // The slider keeps its default 0..1 range, which matches severity; each move
                // replaces the entry with a copy through state.update.
                Slider(a.severity, { v -> state.update(c) { it.copy(severity = v) } })
                if (c.variants.isNotEmpty()) {
                    FlowRow {
                        // Chips store their index in c.variants, so the selected chip is the one
                        // whose index equals a.variant.
                        c.variants.forEachIndexed { i, v ->
                            SmallChip(v, a.variant == i) { state.update(c) { it.copy(variant = i) } }
                        }
                    }
                }
                // playing holds a single condition, so only one course runs at a time. Play on
                // another row switches the course to that condition, and Stopp sets playing back
                // to null.
                val playing = state.playing == c
                IconWordButton(if (playing) R.drawable.ic_stop else R.drawable.ic_play, if (playing) "Stopp" else "Verlauf abspielen") {
                    state.playing = if (playing) null else c
                }
                Box(Modifier.padding(bottom = 12.dp))
            }
            FlowRow {
                TextButton({ state.openCatalog(true) }) { Text("Kombinieren") }
                TextButton({ state.openCatalog(false, true) }) { Text("Szenarien") }
                TextButton({ state.clearAll() }) { Text("Alle entfernen") }
            }
        }
    }
}

/** Spielt den Verlauf der Erkrankung in [VisionState.playing] ab: Schweregrad 0 bis 1 in 40 s. */
@Composable
fun PlayCourse(state: VisionState) {
    // With nothing playing, nothing is composed, which also disposes a running LaunchedEffect and
    // cancels its loop.
    val playing = state.playing ?: return
    // Keyed on the condition, so switching playback to another condition cancels this loop and
    // starts a fresh one from severity 0.
    LaunchedEffect(playing) {
        // The first frame time is the zero point; each later frame gives elapsed ms / 40 000, so
        // 20 s in gives 0.5 and anything past 40 s is capped at 1.
        val start = withFrameMillis { it }
        var s = 0f
        // withFrameMillis suspends once per frame, so severity is written at display rate. The
        // loop ends on the first frame that reaches the cap, after writing exactly 1.
        while (s < 1f) {
            s = ((withFrameMillis { it } - start) / COURSE_MS).coerceAtMost(1f)
            state.update(playing) { it.copy(severity = s) }
        }
        // Clearing playing makes the next composition return early, and the sheet's button shows
        // "Verlauf abspielen" again.
        state.playing = null
    }
}
