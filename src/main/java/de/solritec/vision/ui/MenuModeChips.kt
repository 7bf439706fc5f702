/*
 * Shows one chip per display mode. state.mode stores the chosen chip's list index, so the label
 * order fixes the mode numbers 0 to 2.
 */
package de.solritec.vision.ui

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable

@OptIn(ExperimentalLayoutApi::class)
class MenuModeChips(private val state: VisionState) {
    @Composable
    fun FlowRowScope.Content() {
        listOf("Normal", "Vergleich normal | simuliert", "VR-Brille")
            .forEachIndexed { i, label ->
                val sel = state.mode == i
                SmallChip(label, sel) {
                    state.mode = i
                    // The third chip also closes the menu, hides the UI and posts a hint message.
                    if (i == 2) {
                        state.menuOpen = false; state.uiVisible = false
                        state.message = "Handy quer in die VR-Brille legen · Tippen zeigt das Menü"
                    }
                }
            }
    }
}
