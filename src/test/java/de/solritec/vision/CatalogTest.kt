/*
 * Robolectric UI tests for the catalog sheet: searching, choosing versus adding, the no-match
 * hint, and scenarios. Each test opens the catalog through the visible buttons and types into the
 * single text field. It then checks VisionState's active list and catalog field together with the
 * texts on screen.
 */
package de.solritec.vision

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import de.solritec.vision.sim.Condition
import de.solritec.vision.sim.Scenario
import de.solritec.vision.ui.ActiveCondition
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CatalogTest {
    @get:Rule val compose = createEmptyComposeRule()

    @After fun tearDown() = shutDownCamera()

    /**
     * The search field is the only node with a set-text action, so it is found without a tag.
     */
    private fun search(text: String) = compose.onNode(hasSetTextAction()).performTextInput(text)

    @Test fun choosingASearchedConditionMakesExactlyItActive() {
        compose.launchMain().use { scenario ->
            val state = scenario.state()
            state.choose(Condition.GLAUCOMA)
            // With GLAUCOMA active, the header button opens the catalog in choose mode, so picking
            // Kurzsichtigkeit must leave only MYOPIA and close the catalog.
            compose.onNodeWithText("Sehbeeinträchtigung wählen").performClick()
            search("kurzsicht")
            compose.onNodeWithText("Kurzsichtigkeit").performClick()
            assertEquals(listOf(Condition.MYOPIA), state.active.map { it.condition })
            assertNull(state.catalog)
        }
    }

    @Test fun addingKeepsTheEarlierConditionAndSaysSo() {
        compose.launchMain().use { scenario ->
            val state = scenario.state()
            state.choose(Condition.MYOPIA)
            // Kombinieren in the sheet body opens adding mode. The earlier condition must stay
            // first, the new one must follow, and a confirmation message must appear.
            compose.onNodeWithText("Kombinieren").performScrollTo().performClick()
            search("Glaukom")
            compose.onNodeWithText("Grüner Star").performClick()
            assertEquals(listOf(Condition.MYOPIA, Condition.GLAUCOMA), state.active.map { it.condition })
            compose.waitForText("Grüner Star hinzugefügt")
        }
    }

    @Test fun aSearchWithoutMatchListsNothing() {
        compose.launchMain().use {
            compose.onNodeWithText("Sehbeeinträchtigung wählen").performClick()
            // Protan is visible before searching, so the zero count afterwards comes from the
            // filter and not from a list that never showed.
            compose.onNodeWithText("Protan").assertExists()
            search("xyzzy")
            // Counts every text node equal to some condition title; after the unmatched search
            // none may remain, only the hint quoting the query.
            val conditionRow = SemanticsMatcher("a condition's title") { node ->
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> Condition.entries.any { it.title == t.text } }
            }
            compose.onAllNodes(conditionRow).assertCountEquals(0)
            compose.onNodeWithText("Nichts gefunden zu „xyzzy“.").assertExists()
        }
    }

    @Test fun aScenarioReplacesTheActiveConditionsAndShowsItsTitle() {
        compose.launchMain().use { scenario ->
            val state = scenario.state()
            state.choose(Condition.PROTAN)
            // From the active sheet, Szenarien opens the catalog straight on the scenario list.
            compose.onNodeWithText("Szenarien").performScrollTo().performClick()
            // The scenario list is lazy, so the MS entry is scrolled into view before it can be
            // clicked.
            compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(Scenario.MS.title))
            compose.onNodeWithText(Scenario.MS.title).performClick()
            // The active list must equal the scenario's items exactly, with PROTAN gone, and the
            // catalog must be closed.
            assertEquals(Scenario.MS.items.map { ActiveCondition(it.condition, it.severity, it.variant) }, state.active.toList())
            assertNull(state.catalog)
            compose.waitForText(Scenario.MS.title)
        }
    }
}
