/*
 * Opens the in-app menu of a launched MainActivity and checks that each control reaches the
 * VisionState and, where it matters, the renderer of the VisionGLView found in the window. It
 * covers the display modes, test charts sized for the viewing distance, the real-size zoom against
 * the camera's zoom limit, a setting persisted to the settings preferences, and the manual pupil.
 * Renderer values are read from its view and chart fields rather than from pixels.
 */
package de.solritec.vision

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.click
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.math.atan

@RunWith(RobolectricTestRunner::class)
class MenuTest {
    @get:Rule val compose = createEmptyComposeRule()

    @After fun tearDown() = shutDownCamera()

    private fun openMenu() = compose.onNodeWithText("Menü").performClick()

    @Test fun modeChipsSetTheModeAndVrHidesTheUiUntilATap() {
        compose.launchMain().use { scenario ->
            val state = scenario.state()
            openMenu()
            compose.onNodeWithText("Vergleich normal | simuliert").performClick()
            assertEquals(1, state.mode)
            // The mode reaches the renderer's view settings only after the UI settles, so the test
            // waits for idle before reading it.
            compose.waitForIdle()
            assertEquals(1, scenario.glView().renderer.view!!.mode)
            compose.onNodeWithText("VR-Brille").performClick()
            assertEquals(2, state.mode)
            // VR mode hides the UI and closes the menu; a tap on the root must bring both back.
            assertFalse(state.uiVisible)
            assertFalse(state.menuOpen)
            compose.waitForText("Handy quer in die VR-Brille legen")
            compose.onRoot().performTouchInput { click(center) }
            compose.mainClock.advanceTimeBy(500)
            assertTrue(state.uiVisible && state.menuOpen)
            compose.onNodeWithText("Normal").performClick()
            assertEquals(0, state.mode)
        }
    }

    @Test fun aTestChartReachesTheRendererAtTheViewingDistanceAndCameraClearsIt() {
        compose.launchMain().use { scenario ->
            val state = scenario.state()
            val view = scenario.glView()
            val renderer = view.renderer
            // Expected angle per pixel: the view width in mm from xdpi, the full angle 2·atan(half
            // width / distance), divided over the pixels. For example, a 70 mm wide view at 0.35 m
            // spans 2·atan(35/350) ≈ 11.42°.
            fun expectedDegPerPx(distanceM: Float): Float {
                val widthMm = view.width / app.resources.displayMetrics.xdpi * 25.4f
                return Math.toDegrees(atan(widthMm / 2.0 / (distanceM * 1000.0)) * 2.0).toFloat() / view.width
            }
            openMenu()
            compose.onNodeWithText("Amsler-Gitter").performClick()
            // The chart does not appear at once, so the test polls the renderer for it.
            compose.waitUntil(10_000) { renderer.chart != null }
            val chart = renderer.chart!!
            // The chart bitmap is sized to the whole view.
            assertEquals(view.width, chart.bitmap.width)
            assertEquals(view.height, chart.bitmap.height)
            assertEquals(expectedDegPerPx(0.35f), chart.degPerPx, 1e-6f)
            // Changing the distance must rebuild the chart with the new distanceM and its matching
            // degrees per pixel.
            state.viewingDistanceCm = 70f
            compose.waitForIdle()
            compose.waitUntil(10_000) { renderer.chart?.distanceM == 0.7f }
            assertEquals(expectedDegPerPx(0.7f), renderer.chart!!.degPerPx, 1e-6f)
            // Choosing the camera again removes the chart.
            compose.onNodeWithText("Kamera").performClick()
            compose.waitUntil(10_000) { renderer.chart == null }
        }
    }

    @Test fun realSizeWantsMoreZoomThanTheCameraHasAndSaysSo() {
        compose.launchMain().use { scenario ->
            val state = scenario.state()
            openMenu()
            compose.onNodeWithText("1:1 (Realgröße)").performClick()
            assertTrue(state.realSize)
            compose.waitForIdle()
            // The registered camera's maximum zoom is 2, less than real size needs, so
            // realSizeLimited turns on and a hint is shown.
            assertTrue(state.realSizeLimited)
            // the camera zooms as far as it can, and its zoom state reaches the geometry
            assertTrue(idleUntil { state.geometry.zoom == 2f })
            compose.onNodeWithText("Der Kamerazoom reicht für 1:1 nicht", substring = true).assertExists()
            // Turning real size off clears the limited flag.
            compose.onNodeWithText("1:1 (Realgröße)").performClick()
            compose.waitForIdle()
            assertFalse(state.realSizeLimited)
        }
    }

    @Test fun aChangedSettingIsSavedAndReadBackByANewActivity() {
        compose.launchMain().use { scenario ->
            openMenu()
            compose.onNodeWithText("Skotome dunkel").performScrollTo().performClick()
            // buildParams uses 0.92 for scotomaDark while dark scotomas are on.
            assertEquals(0.92f, scenario.state().buildParams().scotomaDark, 0f)
            // The test polls the preferences until the flag lands before the activity is closed.
            compose.waitUntil(5_000) { settings().getBoolean("darkScotomas", false) }
        }
        // A fresh launch must read the stored flag back into its state.
        compose.launchMain().use { scenario -> assertTrue(scenario.state().darkScotomas) }
    }

    @Test fun theManualPupilReachesTheViewSettings() {
        compose.launchMain().use { scenario ->
            val state = scenario.state()
            openMenu()
            compose.onNodeWithText("Pupille automatisch").performScrollTo().performClick()
            compose.onNodeWithText("Pupille 4,0 mm").performScrollTo()
            // The test takes the first slider in the tree as the pupil slider and sets 6 mm
            // through SetProgress.
            compose.onAllNodes(isSlider)[0].performSemanticsAction(SemanticsActions.SetProgress) { it(6f) }
            assertEquals(6f, state.pupilMm, 1e-4f)
            compose.waitForIdle()
            val view = scenario.glView().renderer.view!!
            assertFalse(view.pupilAuto)
            assertEquals(6f, view.pupilMm, 1e-4f)
            // The camera view still has no chart.
            assertNull(scenario.glView().renderer.chart)
        }
    }
}
