/*
 * Exercises MainActivity end to end under Robolectric: the camera-permission flow, tap and drag
 * gestures on the root, the fixation button, saving a photo, and the camera optics that reach the
 * view model's geometry. Most tests start through launchMain, which grants the permission and
 * registers a back camera, then check both on-screen German texts and VisionState fields fetched
 * via scenario.state(). The permission test launches directly instead, so it starts without the
 * grant and answers each request itself through answerPermission. The camera provider is shut down
 * after each test.
 */
package de.solritec.vision

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.MediaStore
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.doubleClick
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.test.core.app.ActivityScenario
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule val compose = createEmptyComposeRule()

    @After fun tearDown() = shutDownCamera()

    /** Answers the open permission request the way the system hands the result back. */
    private fun answerPermission(activity: MainActivity, granted: Boolean) {
        // Robolectric records the last request; its code and permission names must be echoed back
        // for the activity to match the result to its request.
        val request = shadowOf(activity).lastRequestedPermission
        // Granting in the shadow application first means a later permission check agrees with the
        // result that is delivered.
        if (granted) grantCamera()
        val data = Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
                intArrayOf(if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED))
        // The results travel in the same intent extras the system uses and go through Activity's
        // hidden dispatch method, so the activity's registered result callback runs as it would on
        // a device.
        ReflectionHelpers.callInstanceMethod<Unit>(Activity::class.java, activity, "dispatchRequestPermissionsResult",
            ClassParameter.from(Int::class.javaPrimitiveType, request.requestCode), ClassParameter.from(Intent::class.java, data))
    }

    @Test fun withoutPermissionAsksAgainAndShowsMainScreenOnceGranted() {
        // No grant here, so the activity starts on its permission prompt.
        registerBackCamera()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.onNodeWithText("Kamera erlauben").assertExists()
            lateinit var activity: MainActivity
            scenario.onActivity { activity = it }
            val first = shadowOf(activity).lastRequestedPermission
            assertArrayEquals(arrayOf(Manifest.permission.CAMERA), first.requestedPermissions)
            // A denial keeps the prompt; clicking it again must issue a new request, which is
            // checked by identity against the first one.
            answerPermission(activity, granted = false)
            compose.onNodeWithText("Kamera erlauben").performClick()
            assertNotSame(first, shadowOf(activity).lastRequestedPermission)
            answerPermission(activity, granted = true)
            // waitUntil polls until the state flag flips, for up to ten seconds, while the camera
            // starts.
            compose.waitUntil(10_000) { scenario.state().introDone }
            compose.onNodeWithText("Sehbeeinträchtigung wählen").assertExists()
            compose.onNodeWithText("Kamera erlauben").assertDoesNotExist()
        }
    }

    @Test fun tapHidesAndShowsTheControls() {
        compose.launchMain().use {
            compose.onNodeWithText("Sehbeeinträchtigung wählen").assertExists()
            compose.onRoot().performTouchInput { click(center) }
            // Half a second on the test clock lets the change settle before the nodes are checked.
            compose.mainClock.advanceTimeBy(500)
            compose.onNodeWithText("Fixierhilfe").assertDoesNotExist()
            compose.onNodeWithText("Sehbeeinträchtigung wählen").assertDoesNotExist()
            compose.onRoot().performTouchInput { click(center) }
            compose.mainClock.advanceTimeBy(500)
            compose.onNodeWithText("Fixierhilfe").assertExists()
        }
    }

    @Test fun fixationButtonCyclesAndSaysSo() {
        compose.launchMain().use { scenario ->
            compose.onNodeWithText("Fixierhilfe").performClick()
            // Styles go 1, 2, 0 over three clicks; the message is checked with waitForText because
            // it goes away after a while.
            assertEquals(1, scenario.state().fixationStyle)
            compose.waitForText("Fixierhilfe: Punkt")
            compose.onNodeWithText("Fixierhilfe").performClick()
            compose.onNodeWithText("Fixierhilfe").performClick()
            assertEquals(0, scenario.state().fixationStyle)
            compose.waitForText("Fixierhilfe aus")
        }
    }

    @Test fun photoButtonSavesAJpegThroughMediaStore() {
        val resolver = shadowOf(app.contentResolver)
        compose.launchMain().use {
            compose.onNodeWithText("Foto").performClick()
            // The message appears only once the capture completes, so waitForText steps frames
            // until it shows.
            compose.waitForText("Foto gespeichert (Galerie › SolriTec Vision)")
            // single() also proves that exactly one row was inserted into the media store.
            val values = resolver.insertStatements.single().contentValues
            assertEquals("image/jpeg", values.getAsString(MediaStore.Images.Media.MIME_TYPE))
            assertTrue(values.getAsString(MediaStore.Images.Media.DISPLAY_NAME).endsWith(".jpg"))
            // written, then released from pending
            assertEquals(0, resolver.updateStatements.single().contentValues.getAsInteger(MediaStore.Images.Media.IS_PENDING))
        }
    }

    @Test fun dragMovesTheGazeAndDoubleTapResetsIt() {
        compose.launchMain().use { scenario ->
            val state = scenario.state()
            // A 120 px swipe to the right over 300 ms must make gaze X positive while Y stays at
            // zero within 1e-4.
            compose.onRoot().performTouchInput { swipe(center, center + Offset(120f, 0f), 300) }
            assertTrue("gaze moved right: ${state.gazeX}", state.gazeX > 0f)
            assertEquals(0f, state.gazeY, 1e-4f)
            // A double tap resets the gaze to exactly zero.
            compose.onRoot().performTouchInput { doubleClick(center) }
            assertEquals(0f, state.gazeX, 0f)
        }
    }

    @Test fun cameraBindsAndTheSensorOpticsReachTheGeometry() {
        compose.launchMain().use { scenario ->
            val state = scenario.state()
            // idleUntil pumps the main looper so CameraX's callbacks can deliver the
            // characteristics set in registerBackCamera.
            assertTrue(idleUntil { state.geometry.hasOptics })
            // These are the values registered there: a 4.38 mm focal length and a 5.6 × 4.2 mm
            // sensor.
            assertEquals(4.38f, state.geometry.focalLengthMm, 1e-4f)
            assertEquals(5.6f, state.geometry.activeWidthMm, 1e-4f)
            assertEquals(4.2f, state.geometry.activeHeightMm, 1e-4f)
            // the preview's negotiated resolution sizes the buffer
            assertEquals(320 to 240, state.geometry.bufferW to state.geometry.bufferH)
        }
    }
}
