/*
 * Shows the catalog sheet for picking a vision condition or a preset scenario. VisionState.catalog
 * sets the mode: false replaces the active set, true adds to it, and null means no catalog, which
 * VisionOverlay does not compose at all. The two chips switch catalogScenarios. The body is either
 * the searchable condition list, grouped by category, or the scenario list. Picking a scenario
 * applies it and closes the catalog.
 */
package de.solritec.vision.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.solritec.vision.sim.Category
import de.solritec.vision.sim.Condition
import de.solritec.vision.sim.Scenario

/** Katalog: eine Sehbeeinträchtigung wählen (catalog == false) oder hinzufügen (true), oder ein Szenario. */
@Composable
fun CatalogSheet(state: VisionState, modifier: Modifier) {
    // catalog is a nullable Boolean; only true counts as adding, and every other value gets the
    // choose title.
    val adding = state.catalog == true
    DraggableSheet(
        state.catalogExpanded, { state.catalogExpanded = it }, modifier, screenFraction(0.7f),
        header = {
            Text(
                if (adding) "Kombinieren" else "Sehbeeinträchtigung wählen",
                color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.SemiBold,
                modifier = Modifier.weight(1f),
            )
            IconButton({ state.catalog = null }) {
                // Setting catalog to null closes the sheet; VisionOverlay then shows the menu or
                // the active-conditions sheet.
                Icon(Icons.Default.Close, "Katalog schließen", tint = Color.White)
            }
        },
    ) {
        Row(Modifier.padding(horizontal = 16.dp)) {
            SmallChip("Sehbeeinträchtigungen", !state.catalogScenarios) { state.catalogScenarios = false }
            SmallChip("Szenarien", state.catalogScenarios) { state.catalogScenarios = true }
        }
        // The query and the chosen tab live in VisionState, so switching tabs keeps the typed
        // search.
        if (state.catalogScenarios) ScenarioList(state) else ConditionList(state, adding)
    }
}

@Composable
private fun ColumnScope.ConditionList(state: VisionState, adding: Boolean) {
    OutlinedTextField(
        state.query, { state.query = it },
        Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        placeholder = { Text("Suchen") }, singleLine = true,
    )
    // Surrounding spaces are trimmed. The query then matches case-insensitively in either the
    // title or the subtitle, so "kurzsicht" finds Kurzsichtigkeit.
    val q = state.query.trim()
    // Groups follow Category.entries order and, within a group, Condition.entries order.
    // Categories left without a match are dropped, so no empty header appears.
    val groups = Category.entries.map { cat ->
        cat to Condition.entries.filter {
            it.category == cat && (it.title.contains(q, ignoreCase = true) || it.subtitle.contains(q, ignoreCase = true))
        }
    }.filter { it.second.isNotEmpty() }
    // When no category remains, the hint quotes the trimmed query and the list is not composed;
    // e.g. "xyzzy" gives "Nichts gefunden zu „xyzzy“.".
    if (groups.isEmpty()) {
        Text("Nichts gefunden zu „$q“.", color = TextSecondary, modifier = Modifier.padding(16.dp))
        return
    }
    // weight(1f, fill = false) lets the list use the height left in the sheet column without being
    // stretched when it is short.
    LazyColumn(Modifier.weight(1f, fill = false).padding(horizontal = 12.dp)) {
        groups.forEach { (cat, items) ->
            item(key = cat) { with(CategoryHeader(cat)) { Content() } }
            // One ConditionRow is built per group from that group's conditions, the state and the
            // adding flag; each lazy item renders by its index i into the group.
            val row = ConditionRow(items, state, adding)
            items(
                items.size, key = ConditionListKey({ it!! }, items),
                contentType = ConditionListContentType(ConditionListNullContentType, items),
            ) { i -> with(row) { Content(i) } }
        }
    }
}

@Composable
private fun ColumnScope.ScenarioList(state: VisionState) {
    LazyColumn(Modifier.weight(1f, fill = false).padding(horizontal = 12.dp)) {
        // Scenarios appear in Scenario.entries order. A tap first applies the scenario, which
        // replaces the active conditions, and then sets catalog to null to close the sheet.
        items(Scenario.entries) { s ->
            Column(
                Modifier.fillMaxWidth()
                    .clickable { state.applyScenario(s); state.catalog = null }
                    .padding(start = 4.dp, top = 8.dp, bottom = 8.dp)
            ) {
                Text(s.title, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Medium)
                Text(s.description, color = TextSecondary, fontSize = 13.sp)
            }
        }
    }
}
