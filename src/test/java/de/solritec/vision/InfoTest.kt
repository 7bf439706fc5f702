/*
 * Drives the condition background dialog, the about dialog and the first-start guide through the
 * real MainActivity under Robolectric. Each test starts through launchMain and finds nodes by
 * their German on-screen texts. The assertions pair what Compose shows with fields of the view
 * model's VisionState, read through scenario.state(), and the guide test also reads the flag saved
 * in the settings preferences. tearDown shuts down the CameraX provider after every test so that
 * the next launch can bind the camera again.
 */
package de.solritec.vision

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import de.solritec.vision.sim.Condition
import de.solritec.vision.sim.ConditionTexts
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InfoTest {
    @get:Rule val compose = createEmptyComposeRule()

    @After fun tearDown() = shutDownCamera()

    @Test fun infoOnACatalogRowShowsDescriptionAndSourcesUntilClosed() {
        compose.launchMain().use { scenario ->
            val info = Condition.KERATOCONUS.info
            compose.onNodeWithText("Sehbeeinträchtigung wählen").performClick()
            // onNode needs exactly one match, so this relies on the picker showing a single
            // editable text field; typing narrows the catalogue so the row's info button can be
            // found.
            compose.onNode(hasSetTextAction()).performTextInput("Keratokonus")
            compose.onNodeWithContentDescription("Hintergrund zu Keratokonus").performClick()
            compose.onNodeWithText(info.description).assertExists()
            // The sources are shown as one text joined by newlines, so the node must match that
            // whole string.
            compose.onNodeWithText(info.literature.joinToString("\n")).assertExists()
            compose.onNodeWithText("Schließen").performClick()
            compose.onNodeWithText(info.description).assertDoesNotExist()
            // Closing must also clear infoFor in the state, not only hide the dialog.
            assertNull(scenario.state().infoFor)
        }
    }

    @Test fun theAboutDialogShowsTheFourTexts() {
        compose.launchMain().use {
            compose.onNodeWithText("Menü").performClick()
            compose.onNodeWithText("Über die App").performScrollTo().performClick()
            listOf(ConditionTexts.ABOUT_HOW, ConditionTexts.ABOUT_REAL_SIZE, ConditionTexts.ABOUT_USAGE, ConditionTexts.ABOUT_LIMITS)
                .forEach { compose.onNodeWithText(it).assertExists() }
        }
    }

    @Test fun theGuideShowsOnTheFirstStartOnly() {
        compose.launchMain(guideDone = false).use {
            compose.onNodeWithText(ConditionTexts.ABOUT_USAGE).assertExists()
            compose.onNodeWithText("Verstanden").performClick()
            compose.onNodeWithText(ConditionTexts.ABOUT_USAGE).assertDoesNotExist()
        }
        // The flag lives in the settings preferences, which outlive the activity.
        assertTrue(settings().getBoolean("onboardingDone", false))
        // guideDone = false only skips writing the flag, so the true stored by the first launch
        // must still keep the guide hidden.
        compose.launchMain(guideDone = false).use { scenario ->
            assertTrue(scenario.state().onboardingDone)
            compose.onNodeWithText(ConditionTexts.ABOUT_USAGE).assertDoesNotExist()
        }
    }
}
