/*
 * Checks VisionState's own logic without launching the activity. It covers how the list of active
 * conditions is edited and how a scenario replaces it. It also covers how buildParams and
 * viewSettings derive the renderer's inputs, and how the fixation aid cycles.
 */
package de.solritec.vision.ui

import de.solritec.vision.sim.Condition
import de.solritec.vision.sim.Scenario
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Under Robolectric: Compose's float state reads Android's Build. */
@RunWith(RobolectricTestRunner::class)
class VisionStateTest {
    private val state = VisionState()
    private fun active() = state.active.map { it.condition }

    @Test fun chooseReplacesAddKeepsEachOnceAndCoursesStopWithTheirCondition() {
        state.choose(Condition.MYOPIA)
        state.add(Condition.GLAUCOMA)
        state.add(Condition.MYOPIA)
        // add ignores a condition that is already active, so MYOPIA stays first and appears once.
        assertEquals(listOf(Condition.MYOPIA, Condition.GLAUCOMA), active())
        state.playing = Condition.GLAUCOMA
        // Removing another condition keeps the running course; removing the playing one clears it.
        state.remove(Condition.MYOPIA)
        assertEquals(Condition.GLAUCOMA, state.playing)
        state.remove(Condition.GLAUCOMA)
        assertNull(state.playing)
        state.add(Condition.AMD)
        state.playing = Condition.AMD
        // choose replaces the whole list and also stops the course.
        state.choose(Condition.PROTAN)
        assertEquals(listOf(Condition.PROTAN), active())
        assertNull(state.playing)
        state.update(Condition.AMD) { it.copy(severity = 0f) }
        // update on a condition that is not active changes nothing.
        assertEquals(listOf(ActiveCondition(Condition.PROTAN, 1f)), state.active.toList())
    }

    @Test fun aScenarioReplacesTheConditionsAndNamesItself() {
        state.choose(Condition.MYOPIA)
        state.applyScenario(Scenario.STROKE)
        assertEquals(listOf(ActiveCondition(Condition.HEMIANOPIA, 1f, 0), ActiveCondition(Condition.DIPLOPIA, 0.2f, 0)), state.active.toList())
        assertEquals(Scenario.STROKE.title, state.message)
    }

    @Test fun paramsStackInListOrderAndDarkScotomasComeLast() {
        state.choose(Condition.MYOPIA)
        state.add(Condition.HYPEROPIA)
        state.add(Condition.AMD)
        val p = state.buildParams()
        // Conditions apply in list order and refraction adds up: myopia −(0.25+7.75·0.33) =
        // −2.8075, hyperopia 0.5+5.5·0.45 = 2.975, so the total is 0.1675 D.
        assertEquals(-(0.25f + 7.75f * 0.33f) + 0.5f + 5.5f * 0.45f, p.refractionD, 1e-5f)
        // AMD's scotomas use 0.3; dark scotomas set 0.92 after all the conditions have been
        // applied.
        assertEquals(0.3f, p.scotomaDark, 0f)
        state.darkScotomas = true
        assertEquals(0.92f, state.buildParams().scotomaDark, 0f)
    }

    @Test fun theManualFocusBecomesAViewingDistance() {
        // Without a manual vergence the focus is at infinity.
        assertEquals(Float.POSITIVE_INFINITY, state.viewSettings().manualDistanceM, 0f)
        state.manualVergence = 2f
        state.pupilAuto = false
        state.pupilMm = 6f
        val v = state.viewSettings()
        // A vergence of 2 D gives 1/2 = 0.5 m.
        assertEquals(0.5f, v.manualDistanceM, 0f)
        assertEquals(false to 6f, v.pupilAuto to v.pupilMm)
    }

    @Test fun fixationCyclesThroughItsThreeStylesAndSaysWhich() {
        val said = (1..3).map { state.cycleFixation(); state.fixationStyle to state.message }
        // The style starts at 0, so three cycles visit 1, 2 and then 0 again.
        assertEquals(listOf(1 to "Fixierhilfe: Punkt", 2 to "Fixierhilfe: Kreuz", 0 to "Fixierhilfe aus"), said)
    }
}
