/*
 * Launches the app once, as on a device, and leaves a readable result. Every text in the unmerged
 * semantics tree is printed, and the window's decor view is drawn into a PNG. The custom runner
 * switches Robolectric to native graphics on x86_64 hosts before the test runs, so the drawn
 * bitmap holds real pixels; on other hosts the test still runs with the default graphics mode.
 */
package de.solritec.vision

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/**
 * The start (README: mvn -B test -Dtest=StartApp): MainActivity in Robolectric, its Android host
 * here, as the system starts it, with the camera permission granted and a back camera in
 * Robolectric's camera manager. Prints the texts on screen and saves target/start-screenshot.png.
 */
@RunWith(StartApp.Runner::class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class StartApp {
    /** Real pixels need Robolectric's native graphics, which it ships for x86_64 only. */
    class Runner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
        companion object {
            init {
                // The companion's init block runs when the Runner class is first loaded, before
                // any instance sets Robolectric up. The JVM reports this architecture as either
                // amd64 or x86_64.
                if (System.getProperty("os.arch") in setOf("amd64", "x86_64")) {
                    System.setProperty("robolectric.graphicsMode", "NATIVE")
                }
            }
        }
    }

    @get:Rule val compose = createEmptyComposeRule()

    @Test fun start() {
        grantCamera()
        registerBackCamera()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            val state = scenario.state()
            compose.waitUntil(10_000) { state.introDone }
            // The result is ignored, so the screenshot is still taken if the optics never arrive
            // within the timeout.
            idleUntil { state.geometry.focalLengthMm > 0f }
            compose.waitForIdle()
            println("SolriTec Vision läuft. Auf dem Bildschirm:")
            // A matcher that accepts every node, used on the unmerged tree so that texts inside
            // merged buttons are listed too.
            compose.onAllNodes(SemanticsMatcher("any") { true }, useUnmergedTree = true)
                .fetchSemanticsNodes()
                .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }
                .forEach { println("  " + it.text) }
            scenario.onActivity { activity ->
                val view = activity.window.decorView
                // The decor view is drawn into an ARGB_8888 bitmap of its laid-out size, which
                // captures the whole window.
                val bmp = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bmp))
                val file = File("target/start-screenshot.png")
                file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("Bildschirmfoto: ${file.absolutePath}")
            }
        }
    }
}
