/*
 * Draws one tappable condition row in a lazy list and sends its taps into the shared VisionState.
 * A tap on the row either adds the condition or chooses it, depending on the adding flag, and then
 * clears catalog. The info button only sets infoFor. A check mark appears when the state reports
 * the condition as active.
 */
package de.solritec.vision.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.solritec.vision.sim.Condition

// Eine auswählbare Erkrankung mit Untertitel + Info-Knopf.
class ConditionRow(private val items: List<Condition>, private val state: VisionState, private val adding: Boolean) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        // The index is used directly, so it must lie within items or the lookup throws.
        val c = items[index]
        val active = state.isActive(c)
        Row(
            Modifier
                .fillMaxWidth()
                .clickable {
                    // When adding is true, the code calls add and posts a confirmation message.
                    // Otherwise it calls choose without a message.
                    if (adding) {
                        state.add(c); state.message = "${c.title} hinzugefügt"
                    } else state.choose(c)
                    // This runs after both branches, so every row tap ends with catalog set to
                    // null.
                    state.catalog = null
                }
                .padding(start = 4.dp, top = 8.dp, bottom = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text column the remaining width, which pushes the icons to the
            // right edge.
            Column(Modifier.weight(1f)) {
                Text(c.title, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Medium)
                Text(c.subtitle, color = TextSecondary, fontSize = 13.sp)
            }
            if (active) {
                Icon(Icons.Default.Check, contentDescription = "aktiv", tint = MaterialTheme.colorScheme.primary)
            }
            // IconButton handles its own click, so tapping it sets infoFor without running the
            // row's add or choose logic.
            IconButton(onClick = { state.infoFor = c }) {
                Icon(Icons.Default.Info, contentDescription = "Hintergrund zu ${c.title}", tint = TextSecondary)
            }
        }
    }
}
