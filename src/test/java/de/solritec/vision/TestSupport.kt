/*
 * Shared helpers for the Robolectric tests. They set up what the app expects: the camera
 * permission, a back camera with known optics, and stored settings. They also launch MainActivity
 * and reach into it for the view model's VisionState and the VisionGLView. A typical test calls
 * launchMain, which grants the permission, registers the camera once and waits for the intro. It
 * then uses waitForText or idleUntil to let asynchronous work land, and ends with shutDownCamera
 * in @After.
 */
package de.solritec.vision

import android.Manifest
import android.app.Application
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.graphics.ImageFormat
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.os.Looper
import android.util.Size
import android.util.SizeF
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import de.solritec.vision.gl.VisionGLView
import de.solritec.vision.ui.VisionState
import de.solritec.vision.ui.VisionViewModel
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.StreamConfigurationMapBuilder

val app: Application get() = ApplicationProvider.getApplicationContext()

fun grantCamera() = shadowOf(app).grantPermissions(Manifest.permission.CAMERA)

/** A phone's back camera with its optics: 4.38 mm lens, 5.6 × 4.2 mm sensor, 4032 × 3024 px, zoom up to 2. */
fun registerBackCamera() {
    val manager = app.getSystemService(CameraManager::class.java)!!
    // Registering happens once; a later call finds the camera already listed and returns.
    if (manager.cameraIdList.isNotEmpty()) return
    val chars = ShadowCameraCharacteristics.newCameraCharacteristics()
    Shadow.extract<ShadowCameraCharacteristics>(chars).apply {
        set(CameraCharacteristics.LENS_FACING, CameraMetadata.LENS_FACING_BACK)
        set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED)
        set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
        set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
            .addOutputSize(ImageFormat.PRIVATE, Size(320, 240))
            .addOutputSize(ImageFormat.YUV_420_888, Size(320, 240))
            .build())
        set(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS, floatArrayOf(4.38f))
        set(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE, SizeF(5.6f, 4.2f))
        set(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE, Size(4032, 3024))
        set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, Rect(0, 0, 4032, 3024))
        set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 2f)
    }
    shadowOf(manager).addCamera("0", chars)
}

/** Runs the main looper until [done] holds; CameraX works on its own threads meanwhile. */
fun idleUntil(timeoutMs: Long = 20_000, done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        // Each pass runs the pending main-looper tasks and then checks; the 20 ms sleep gives the
        // camera threads time to post more work.
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return true
        Thread.sleep(20)
    }
    // Returns false after the timeout without throwing; the caller decides whether to assert.
    return false
}

fun ActivityScenario<MainActivity>.state(): VisionState {
    lateinit var s: VisionState
    // ViewModelProvider returns the activity's existing view model, so tests read and write the
    // same state the UI uses.
    onActivity { s = ViewModelProvider(it)[VisionViewModel::class.java].state }
    return s
}

/** CameraX keeps one provider per process: a test that started it shuts it down for the next one. */
fun shutDownCamera() {
    // shutdown returns a future; waiting for it lets the next test's launch get a fresh provider.
    val done = ProcessCameraProvider.shutdown()
    idleUntil { done.isDone }
}

/**
 * The tests read onboardingDone and darkScotomas from this file.
 */
fun settings() = app.getSharedPreferences("settings", Context.MODE_PRIVATE)

/**
 * Starts MainActivity as the system does on a phone with a back camera and the camera permission,
 * and waits for the intro. [guideDone] stands for a first-start guide confirmed earlier.
 */
fun ComposeTestRule.launchMain(guideDone: Boolean = true): ActivityScenario<MainActivity> {
    grantCamera()
    registerBackCamera()
    // commit writes synchronously, so the flag is stored before the activity reads it.
    if (guideDone) settings().edit().putBoolean("onboardingDone", true).commit()
    val scenario = ActivityScenario.launch(MainActivity::class.java)
    val state = scenario.state()
    waitUntil(10_000) { state.introDone }
    return scenario
}

/** Steps frame by frame: messages go away after a while, and an idle clock would skip that. */
fun ComposeTestRule.waitForText(text: String) {
    // With the clock frozen, each poll advances exactly one frame, so a short-lived message is
    // seen before it goes.
    mainClock.autoAdvance = false
    try {
        assertTrue("\"$text\" shown", idleUntil {
            mainClock.advanceTimeByFrame()
            onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
        })
    } finally {
        // Restored in finally so that a failed wait does not leave later steps with a stopped
        // clock.
        mainClock.autoAdvance = true
    }
}

fun ActivityScenario<MainActivity>.glView(): VisionGLView {
    lateinit var v: VisionGLView
    // Depth-first search from the decor view; the first VisionGLView found is returned, and if
    // there is none the !! below throws.
    fun find(view: View): VisionGLView? = view as? VisionGLView
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
    onActivity { v = find(it.window.decorView)!! }
    return v
}

/**
 * Any node with a SetProgress action counts as a slider.
 */
val isSlider = SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress)
