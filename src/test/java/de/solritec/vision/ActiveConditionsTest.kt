/*
 * Robolectric UI tests for the active-conditions sheet. Each test starts the main screen with
 * launchMain and takes its VisionState. It selects conditions directly on the state, then drives
 * the composed widgets. It checks what is shown on screen and what the state and the renderer
 * receive. tearDown calls shutDownCamera after every test.
 */
package de.solritec.vision

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import de.solritec.vision.sim.Condition
import de.solritec.vision.sim.Optics
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ActiveConditionsTest {
    /**
     * An empty compose rule attaches to the activity started by launchMain instead of setting
     * content itself.
     */
    @get:Rule val compose = createEmptyComposeRule()

    @After fun tearDown() = shutDownCamera()

    @Test fun theSliderChangesLabelAndParamsUpToTheRenderer() {
        compose.launchMain().use { scenario ->
            val state = scenario.state()
            state.choose(Condition.MYOPIA)
            // The slider is driven through its SetProgress semantics action. Then the label, the
            // parameters built by the state and the parameters held by the renderer are checked;
            // at 0.8, MYOPIA must yield -6.45 D in both places.
            compose.onNode(isSlider).performSemanticsAction(SemanticsActions.SetProgress) { it(0.8f) }
            assertEquals(0.8f, state.active.single().severity, 1e-4f)
            compose.onNodeWithText(Condition.MYOPIA.label(0.8f, 0, state.readout.pupilMm)).assertExists()
            assertEquals(-6.45f, state.buildParams().refractionD, 1e-4f)
            assertEquals(-6.45f, scenario.glView().renderer.params.refractionD, 1e-4f)
        }
    }

    @Test fun pickingAVariantChangesLabelAndParams() {
        compose.launchMain().use { scenario ->
            val state = scenario.state()
            state.choose(Condition.HYPEROPIA)
            val s = Condition.HYPEROPIA.defaultSeverity
            // The "55 Jahre" chip must be index 2 of the hyperopia variants. The accommodation
            // passed on must equal the amplitude Optics gives for age 55.
            compose.onNodeWithText("55 Jahre").performClick()
            assertEquals(2, state.active.single().variant)
            compose.onNodeWithText(Condition.HYPEROPIA.label(s, 2, state.readout.pupilMm)).assertExists()
            assertEquals(Optics.accommodationAmplitude(55f), state.buildParams().accommodationD, 1e-4f)
        }
    }

    @Test fun removeAndRemoveAllEmptyTheList() {
        compose.launchMain().use { scenario ->
            val state = scenario.state()
            // choose replaces and add appends, so three entries stand in call order and the header
            // shows the count.
            state.choose(Condition.MYOPIA)
            state.add(Condition.GLAUCOMA)
            state.add(Condition.PROTAN)
            compose.onNodeWithText("3 Sehbeeinträchtigungen aktiv").assertExists()
            // Removing the first entry must keep the other two in their order.
            compose.onNodeWithContentDescription("Kurzsichtigkeit entfernen").performClick()
            assertEquals(listOf(Condition.GLAUCOMA, Condition.PROTAN), state.active.map { it.condition })
            // performScrollTo is needed because the action buttons come after all condition rows
            // in the scrolling column.
            compose.onNodeWithText("Alle entfernen").performScrollTo().performClick()
            assertTrue(state.active.isEmpty())
            compose.onNodeWithText("Noch keine Sehbeeinträchtigung gewählt.").assertExists()
        }
    }

    @Test fun playRaisesTheSeverityOverFortySecondsAndStopsAtOne() {
        compose.launchMain().use { scenario ->
            val state = scenario.state()
            state.choose(Condition.GLAUCOMA)
            compose.onNodeWithText("Verlauf abspielen").performClick()
            assertEquals(Condition.GLAUCOMA, state.playing)
            // Playing asks for every frame: a clock that runs on by itself would play it out at once.
            compose.mainClock.autoAdvance = false
            // With the clock stepped by hand, 20 000 ms is half the 40 s course, so severity is
            // about 0.5 and the button reads Stopp.
            compose.mainClock.advanceTimeBy(20_000)
            assertEquals(0.5f, state.active.single().severity, 0.05f)
            compose.onNodeWithText("Stopp").assertExists()
            // Another 21 s passes the 40 s mark, so the loop must have written exactly 1 and
            // cleared playing; no tolerance is allowed.
            compose.mainClock.advanceTimeBy(21_000)
            assertEquals(1f, state.active.single().severity, 0f)
            assertNull(state.playing)
            compose.onNodeWithText("Verlauf abspielen").assertExists()
        }
    }

    @Test fun theLabelUsesTheManualPupilWhenPupilAutoIsOff() {
        compose.launchMain().use { scenario ->
            val state = scenario.state()
            state.choose(Condition.MYOPIA)
            val s = Condition.MYOPIA.defaultSeverity
            // The label first uses the measured pupil from the readout and must be rebuilt with 7
            // mm once the manual value applies.
            compose.onNodeWithText(Condition.MYOPIA.label(s, 0, state.readout.pupilMm)).assertExists()
            state.pupilAuto = false
            state.pupilMm = 7f
            compose.onNodeWithText(Condition.MYOPIA.label(s, 0, 7f)).assertExists()
        }
    }
}
