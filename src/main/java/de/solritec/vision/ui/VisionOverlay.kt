/*
 * Lays out the full-screen controls over the rendered image and routes touch input into
 * VisionState. A transparent full-size box takes taps, double taps and drags. Above it, while the
 * UI is visible, sit the top-right buttons with the live readout and one bottom sheet chosen by
 * priority. Course playback, the onboarding card, timed messages and the dialogs are composed
 * outside that branch, so they keep working with the controls hidden. All state lives in
 * VisionState; OverlayActions supplies photo capture and the scale from touch pixels to degrees.
 */
package de.solritec.vision.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.solritec.vision.R
import de.solritec.vision.sim.distance
import de.solritec.vision.sim.fmt
import kotlinx.coroutines.delay

/** Der Hauptbildschirm über dem Bild: Gesten, Knöpfe, Meldungen und das untere Blatt. */
@Composable
fun VisionOverlay(state: VisionState, actions: OverlayActions) {
    Box(Modifier.fillMaxSize()) {
        // Composed first, so the buttons and sheets composed after it lie on top and get touches
        // first; only touches that miss them reach these gestures.
        Box(
            Modifier.fillMaxSize()
                .pointerInput(Unit) {
                    // With onDoubleTap set, detectTapGestures reports a single tap only after the
                    // double-tap timeout, so toggling the UI and resetting the gaze never both
                    // fire for one double tap.
                    detectTapGestures(
                        onTap = {
                            // In VR the UI is hidden; a tap brings it back with the menu.
                            if (state.mode == 2 && !state.uiVisible) {
                                state.uiVisible = true; state.menuOpen = true
                            } else state.uiVisible = !state.uiVisible
                        },
                        onDoubleTap = { state.resetGaze() },
                    )
                }
                .pointerInput(Unit) {
                    // Drags move the gaze point by scaling pixel deltas with degPerTouchPx, e.g.
                    // 0.05 °/px turns a 100 px drag into 5°. Consuming the change keeps other
                    // handlers from reacting to the same movement.
                    detectDragGestures { change, drag ->
                        change.consume()
                        val k = actions.degPerTouchPx()
                        state.gazeX += drag.x * k
                        state.gazeY += drag.y * k
                    }
                }
        )
        // Hiding the UI removes the buttons, the readout and every sheet, leaving only the image
        // and its gestures.
        if (state.uiVisible) {
            Column(
                Modifier.align(Alignment.TopEnd).statusBarsPadding().padding(8.dp),
                horizontalAlignment = Alignment.End,
            ) {
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    // The fixation icon shows the off variant only for style 0; each tap moves
                    // cycleFixation to the next style.
                    IconWordButton(
                        if (state.fixationStyle == 0) R.drawable.ic_fixation_off else R.drawable.ic_fixation,
                        "Fixierhilfe",
                    ) { state.cycleFixation() }
                    IconWordButton(R.drawable.ic_camera, "Foto", actions.onCapture)
                    TextButton({ state.menuOpen = !state.menuOpen }, Modifier.background(SheetColor, RoundedCornerShape(20.dp))) {
                        Icon(Icons.Default.Menu, null, tint = Color.White)
                        Text("Menü", color = Color.White, modifier = Modifier.padding(start = 6.dp))
                    }
                }
                // An infinite object distance, which is the LiveReadout default for far, is
                // printed as ∞ instead of being passed to distance().
                val r = state.readout
                Text(
                    "${fmt(r.luminance, 0)} cd/m² · Pupille ${fmt(r.pupilMm, 1)} mm · " +
                        "Objekt ${if (r.distanceM.isFinite()) distance(r.distanceM) else "∞"}",
                    color = TextSecondary, fontSize = 11.sp, modifier = Modifier.padding(top = 4.dp),
                )
                if (state.realSizeLimited) {
                    Text("1:1 nicht erreichbar: der Kamerazoom reicht nicht", color = Color(0xFFFFC76B), fontSize = 11.sp)
                }
            }
            val bottom = Modifier.align(Alignment.BottomCenter)
            // Exactly one bottom sheet shows: an open catalog wins over the menu, and the
            // active-conditions sheet is the fallback.
            when {
                state.catalog != null -> CatalogSheet(state, bottom)
                state.menuOpen -> MenuSheet(state, bottom)
                else -> ActiveSheet(state, bottom)
            }
        }
        // Outside the uiVisible branch, so a running course keeps advancing while the UI is
        // hidden.
        PlayCourse(state)
        if (state.introDone && !state.onboardingDone) OnboardingCard(state, Modifier.align(Alignment.Center))
        val message = state.message
        // Keyed on the message, so a new message restarts the 2.5 s timer and the old timer never
        // clears a newer one; a null key does nothing.
        LaunchedEffect(message) {
            if (message != null) { delay(2500); state.message = null }
        }
        if (message != null) {
            Text(
                message, color = Color.White,
                modifier = Modifier.align(Alignment.Center)
                    .background(SheetColor, RoundedCornerShape(12.dp)).padding(12.dp),
            )
        }
        // Composed last so they lie above everything else; info, about and error dialogs each
        // depend on their own field.
        state.infoFor?.let { InfoDialog(state, it) }
        if (state.showAbout) AboutDialog(state)
        // Dismissing and OK both clear error, which removes the dialog.
        state.error?.let { error ->
            AlertDialog(
                onDismissRequest = { state.error = null },
                confirmButton = { TextButton({ state.error = null }) { Text("OK") } },
                text = { Text(error) },
            )
        }
    }
}

/** Knopf mit Platzhalter-Symbol und Wort. */
@Composable
fun IconWordButton(icon: Int, word: String, onClick: () -> Unit) {
    // Used for the fixation, photo and play buttons. The image has no content description because
    // the word beside it names the action.
    TextButton(onClick, Modifier.background(SheetColor, RoundedCornerShape(20.dp))) {
        Image(painterResource(icon), null, Modifier.size(20.dp))
        Text(word, color = Color.White, modifier = Modifier.padding(start = 6.dp))
    }
}
