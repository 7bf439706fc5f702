/*
 * Builds bottom-sheet UI pieces: a dark panel with rounded top corners whose header toggles an
 * expandable content area by tap or vertical drag, a compact filter chip, and a helper that turns
 * a fraction of screen height into Dp. DraggableSheet does not own its expanded flag; the caller
 * passes it in and gets change requests through onExpandedChange. The sheet itself only remembers
 * the drag distance of the current gesture.
 */
package de.solritec.vision.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

val SheetColor = Color(0xF0101418)
val TextSecondary = Color(0xFFB0BEC5)

/** Kleiner Auswahl-Chip; der gewählte ist hervorgehoben. */
@Composable
fun SmallChip(label: String, selected: Boolean, onClick: () -> Unit) {
    // The 6 dp end padding spaces chips placed side by side in a row.
    FilterChip(selected, onClick, { Text(label, fontSize = 13.sp) }, Modifier.padding(end = 6.dp))
}

@Composable
fun DraggableSheet(
    expanded: Boolean, onExpandedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier, maxContentHeight: Dp,
    header: @Composable RowScope.() -> Unit, content: @Composable ColumnScope.() -> Unit
) {
    // pointerInput(Unit) starts its gesture coroutine once and never restarts it, so these state
    // holders let the drag callbacks read the latest expanded value and callback rather than those
    // of the first composition.
    val curExpanded = rememberUpdatedState(expanded); val onChange = rememberUpdatedState(onExpandedChange)
    // Holds the signed drag distance in pixels; negative means upward. For example, moves of -30
    // and +10 sum to -20, so releasing a collapsed sheet requests expansion. A total of zero
    // requests nothing.
    var drag by remember { mutableFloatStateOf(0f) }
    Surface(modifier.fillMaxWidth(), RoundedCornerShape(topStart = 22.dp, topEnd = 22.dp), SheetColor) {
        Column(Modifier.navigationBarsPadding()) {
            // The whole header area, including the handle, is both the drag zone and the tap
            // target. A tap only requests the opposite state; the arrow and content change once
            // the caller passes a new expanded value.
            Column(
                Modifier.fillMaxWidth()
                    .pointerInput(Unit) {
                        // Dragging up expands the sheet, dragging down collapses it
                        detectVerticalDragGestures(
                            onDragStart = { drag = 0f },
                            onDragEnd = {
                                if (drag < 0f && !curExpanded.value) onChange.value(true)
                                else if (drag > 0f && curExpanded.value) onChange.value(false)
                                drag = 0f
                            },
                            onVerticalDrag = { _, dragAmount -> drag += dragAmount }
                        )
                    }
                    .clickable { onChange.value(!curExpanded.value) }
                    .padding(start = 16.dp, end = 8.dp, bottom = 4.dp)
            ) {
                // Drag handle bar, drawn only as a visual cue.
                Box(
                    Modifier.align(Alignment.CenterHorizontally)
                        .padding(top = 8.dp, bottom = 4.dp)
                        .size(40.dp, 4.dp)
                        .background(Color(0x66FFFFFF), RoundedCornerShape(2.dp))
                )
                Row(verticalAlignment = Alignment.CenterVertically) {
                    header()
                    // The arrow points down while expanded and up while collapsed, matching the
                    // action a tap would request.
                    Icon(
                        if (expanded) Icons.Default.KeyboardArrowDown else Icons.Default.KeyboardArrowUp,
                        if (expanded) "Minimieren" else "\u00d6ffnen",
                        Modifier.padding(8.dp),
                        tint = Color.White
                    )
                }
            }
            // The content is composed only while expanded or animating out. heightIn caps it at
            // maxContentHeight but sets no minimum.
            AnimatedVisibility(expanded, enter = expandVertically(), exit = shrinkVertically()) {
                Column(Modifier.heightIn(max = maxContentHeight), content = content)
            }
        }
    }
}

@Composable
fun screenFraction(f: Float): Dp {
    val config = LocalConfiguration.current
    // screenHeightDp is an integer count of dp, so 800 * 0.4f gives 320.dp. Reading
    // LocalConfiguration recomputes the value after configuration changes such as rotation. The
    // fraction f is not clamped.
    return (config.screenHeightDp * f).dp
}
