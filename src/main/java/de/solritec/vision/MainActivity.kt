/*
 * Connects the camera controller, the GL renderer and the shared view-model state, and places a
 * Compose overlay on top of the GL view. Camera geometry and zoom range reach the state and
 * updateZoom through the controller callback, and view-size callbacks from the GL view update
 * renderSize, which drives zoom and chart rendering. On each recomposition, Compose reads the
 * state and pushes renderer parameters in a SideEffect. Effects request the camera permission,
 * start the camera only after it is granted, render test charts off the main thread and persist
 * settings. Captured frames are saved as JPEG files on an IO coroutine.
 */
package de.solritec.vision

import android.Manifest
import android.content.ContentValues
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.OrientationEventListener
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import de.solritec.vision.camera.CameraController
import de.solritec.vision.chart.Source
import de.solritec.vision.chart.TestCharts
import de.solritec.vision.gl.ChartImage
import de.solritec.vision.gl.VisionGLView
import de.solritec.vision.ui.IntroAnimation
import de.solritec.vision.ui.OverlayActions
import de.solritec.vision.ui.SolriTecTheme
import de.solritec.vision.ui.VisionOverlay
import de.solritec.vision.ui.VisionViewModel
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import kotlin.math.atan
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainActivity : ComponentActivity() {

    private val vm by viewModels<VisionViewModel>()
    private lateinit var camera: CameraController
    private lateinit var glView: VisionGLView
    /** Größe der Renderfläche. */
    private var renderSize = mutableStateOf(0 to 0)
    /**
     * View size in pixels. It stays zero until the first size callback, and the chart effect,
     * degPerTouchPx and updateZoom treat zero as "not known yet".
     */
    private var viewW = 0
    private var viewH = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // The AndroidX splash screen must be installed before super.onCreate.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Bildschirm anlassen.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        val state = vm.state
        val prefs = getSharedPreferences("settings", MODE_PRIVATE)
        // The ViewModel survives recreation, so the flag stops preferences from being reloaded
        // over live in-memory state after a configuration change.
        if (!vm.loaded) {
            state.load(prefs)
            vm.loaded = true
        }

        glView = VisionGLView(this)

        // The realSize zoom depends on the geometry, and the clamp depends on the range, so both
        // are stored before the zoom is recomputed.
        camera = CameraController(this, this, glView.renderer) { geometry, range ->
            state.geometry = geometry
            zoomRange = range
            updateZoom()
        }
        // The renderer hands its SurfaceTexture to the camera, so camera frames arrive as a GL
        // texture.
        glView.renderer.onSurfaceTexture = { tex -> camera.onSurfaceTexture(tex) }
        glView.renderer.onError = { msg -> state.error = msg }
        // View- und Renderflächen-Größe übernehmen, danach den Zoom anpassen.
        glView.setOnViewSize { w, h, rw, rh ->
            viewW = w; viewH = h
            renderSize.value = rw to rh
            updateZoom()
        }

        // Geräteausrichtung mitführen.
        orientationListener = object : OrientationEventListener(this) {
            override fun onOrientationChanged(angle: Int) {
                if (angle == ORIENTATION_UNKNOWN) return
                // Hysterese: erst ab mehr als 60° Abweichung umschalten.
                val delta = (angle - state.viewRotation + 360) % 360
                val dist = if (delta > 180) 360 - delta else delta
                if (dist > 60) state.viewRotation = ((angle + 45) / 90 * 90) % 360
            }
        }

        // Messanzeige zweimal pro Sekunde vom Renderer übernehmen.
        lifecycleScope.launch {
            // Polls instead of using a callback; the loop ends when lifecycleScope is cancelled on
            // destroy.
            while (true) {
                state.readout = glView.renderer.readout
                delay(500)
            }
        }

        val actions = OverlayActions(
            { glView.renderer.capture(::saveBitmap) },
            ::degPerTouchPx,
        )
        setContent {
            SolriTecTheme {
                // Seeded from the current grant, so a user who already granted access is not asked
                // again.
                var perm by remember {
                    mutableStateOf(
                        ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
                            PackageManager.PERMISSION_GRANTED
                    )
                }
                val launcher = rememberLauncherForActivityResult(
                    ActivityResultContracts.RequestPermission()
                ) { perm = it }
                LaunchedEffect(Unit) {
                    if (!perm) launcher.launch(Manifest.permission.CAMERA)
                }
                // Keyed on perm, so the camera starts as soon as the permission result turns it
                // true.
                LaunchedEffect(perm) {
                    if (perm) camera.start()
                }
                // Reading these values during composition makes this block recompose whenever they
                // change.
                val params = state.buildParams()
                val settings = state.viewSettings()
                val realSize = state.realSize
                val mode = state.mode
                val distanceCm = state.viewingDistanceCm
                val hideUi = !state.uiVisible
                // Zustand direkt an den Renderer reichen.
                SideEffect {
                    glView.renderer.params = params
                    glView.renderer.view = settings
                    glView.requestRender()
                    // Passes the freshly read values explicitly instead of relying on the default
                    // arguments.
                    updateZoom(realSize, mode, distanceCm)
                    applyImmersive(hideUi)
                }
                // Test-Charts in der Größe der Renderfläche rendern, neu bei
                // Quellen-, Abstands- oder Größenwechsel. Reine Kamera braucht
                // das nicht.
                // Gerendert wird auf einem Hintergrund-Dispatcher, damit das
                // Pixelbild nicht den UI-Thread blockiert.
                val source = state.source
                LaunchedEffect(source, distanceCm, renderSize.value) {
                    val (w, h) = renderSize.value
                    // setChart(null) clears any earlier chart for the camera source, or while
                    // sizes are still unknown.
                    if (source == Source.CAMERA || w == 0 || viewW == 0) {
                        glView.renderer.setChart(null)
                        return@LaunchedEffect
                    }
                    val distanceM = distanceCm / 100f
                    // Gives degrees per render pixel. Example: viewW 1080 at xdpi 400 is 68.58 mm
                    // wide; at 40 cm the screen spans about 9.8°, so d ≈ 0.0091 for w = 1080.
                    val d = screenAngleDeg(distanceM) / w
                    val bmp = withContext(Dispatchers.Default) {
                        TestCharts.render(source, w, h, d)
                    }
                    glView.renderer.setChart(
                        ChartImage(bmp, d, distanceM, 150f)
                    )
                    glView.requestRender()
                }
                // Geänderte Einstellungen sichern.
                LaunchedEffect(Unit) {
                    // snapshotFlow emits on start and again whenever the list differs by equality,
                    // so any change to these fields saves all settings. Fields not listed here are
                    // not saved by this collector.
                    snapshotFlow {
                        listOf(
                            state.fixationStyle, state.darkScotomas, state.pupilAuto,
                            state.pupilMm, state.focusAuto, state.manualVergence,
                            state.viewingDistanceCm, state.vrFov, state.vrDistortion,
                            state.onboardingDone,
                        )
                    }.collect { state.save(prefs) }
                }

                Box(Modifier.fillMaxSize().background(Color.Black)) {
                    if (perm) {
                        AndroidView(
                            factory = { glView },
                            modifier = Modifier.fillMaxSize(),
                        )
                        VisionOverlay(state, actions)
                        // The intro shows until its callback sets introDone.
                        if (!state.introDone) {
                            IntroAnimation { state.introDone = true }
                        }
                    } else {
                        // Without the grant, the GL view is never created in the layout, and the
                        // button asks for the permission again.
                        PermissionScreen { launcher.launch(Manifest.permission.CAMERA) }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        glView.onResume()
        // The listener is enabled only when an orientation sensor is available; onPause disables
        // it again.
        if (orientationListener.canDetectOrientation()) orientationListener.enable()
    }

    override fun onPause() {
        orientationListener.disable()
        glView.onPause()
        super.onPause()
    }

    /**
     * Converts the view width to millimetres (pixels / xdpi * 25.4), then returns the full
     * horizontal visual angle, 2·atan(half-width / distance).
     */
    private fun screenAngleDeg(distanceM: Float): Float {
        val widthMm = viewW / resources.displayMetrics.xdpi * 25.4f
        return Math.toDegrees(
            atan(widthMm / 2.0 / (distanceM * 1000.0)) * 2.0
        ).toFloat()
    }

    /** Grad pro Touch-Pixel. */
    fun degPerTouchPx(): Float {
        // Falls back to 0.05 while sizes are unknown. Otherwise it prefers the chart's degrees per
        // pixel and falls back to the camera estimate. Scaling by rw / viewW turns renderer pixels
        // into touch pixels; for example, a 540-pixel-wide renderer in a 1080-pixel view halves
        // the value.
        val (rw, rh) = renderSize.value
        if (rw == 0 || viewW == 0) return 0.05f
        val degPerRendererPx = glView.renderer.chart?.degPerPx
            ?: glView.renderer.camera.degPerViewPx(
                rw, rh, vm.state.mode == 2)
        return degPerRendererPx * rw / viewW
    }

    /**
     * Setzt den Kamerazoom passend zu Modus, Realgröße und
     * Betrachtungsabstand, begrenzt auf den Zoombereich der Kamera.
     */
    fun updateZoom(realSize: Boolean = vm.state.realSize,
                   mode: Int = vm.state.mode,
                   distanceCm: Float = vm.state.viewingDistanceCm) {
        val state = vm.state
        var limited = false
        val zoom: Float
        // Mode 2 always uses the lowest zoom the camera allows.
        if (mode == 2) {
            zoom = zoomRange.start
        } else if (realSize && viewW > 0 && viewH > 0) {
            val xdpi = resources.displayMetrics.xdpi
            // Physical screen width in millimetres; the viewing distance is turned into
            // millimetres by the factor of 10.
            val realPerScreen = viewW / xdpi * 25.4f
            val wanted = state.geometry.realSizeZoom(
                viewW, viewH, realPerScreen, distanceCm * 10f)
            zoom = wanted.coerceIn(zoomRange.start, zoomRange.endInclusive)
            // limited marks a requested real-size zoom more than 0.01 above the camera maximum, so
            // the state can show that the true size is out of reach.
            if (wanted > zoomRange.endInclusive + 0.01f) limited = true
        } else {
            zoom = 1f
        }
        state.realSizeLimited = limited
        // The 0.01 threshold keeps repeated SideEffect calls from resending an unchanged zoom to
        // the camera.
        if (abs(zoom - requestedZoom) > 0.01f) {
            requestedZoom = zoom
            camera.setZoom(zoom)
        }
    }

    /**
     * Stays 1..1 until the camera reports its range, so every zoom clamps to 1 before then.
     */
    private var zoomRange: ClosedFloatingPointRange<Float> = 1f..1f
    private var requestedZoom = 1f
    /**
     * Assigned in onCreate, before onResume and onPause use it.
     */
    private lateinit var orientationListener: OrientationEventListener

    /** Systemleisten aus- oder einblenden; ausgeblendet nur per Wischen kurz sichtbar. */
    private fun applyImmersive(hide: Boolean) {
        val c = WindowCompat.getInsetsController(window, window.decorView)
        // When hidden, a swipe shows the bars only briefly.
        c.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        if (hide) c.hide(WindowInsetsCompat.Type.systemBars())
        else c.show(WindowInsetsCompat.Type.systemBars())
    }

    private fun saveBitmap(bmp: Bitmap) {
        val state = vm.state
        // File writing runs on the IO dispatcher; the result message is set back on Main.
        lifecycleScope.launch(Dispatchers.IO) {
            // The name uses local time to the second, and a fixed locale keeps the digits stable.
            val name = "SolriTec_${SimpleDateFormat("yyyyMMdd_HHmmss", Locale.GERMANY).format(Date())}.jpg"
            val ok = try {
                // From API 29, the image goes into the shared MediaStore under Pictures/SolriTec
                // Vision. IS_PENDING hides the entry until it is cleared after writing.
                if (Build.VERSION.SDK_INT >= 29) {
                    val values = ContentValues().apply {
                        put(MediaStore.Images.Media.DISPLAY_NAME, name)
                        put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                        put(MediaStore.Images.Media.RELATIVE_PATH,
                            Environment.DIRECTORY_PICTURES + "/SolriTec Vision")
                        put(MediaStore.Images.Media.IS_PENDING, 1)
                    }
                    val uri = contentResolver.insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                        ?: error("MediaStore insert failed")
                    contentResolver.openOutputStream(uri)?.use {
                        bmp.compress(Bitmap.CompressFormat.JPEG, 92, it)
                    }
                    values.clear()
                    values.put(MediaStore.Images.Media.IS_PENDING, 0)
                    contentResolver.update(uri, values, null, null)
                } else {
                    // Before API 29, the file goes into the app-specific external pictures
                    // directory.
                    val dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                    FileOutputStream(File(dir, name)).use {
                        bmp.compress(Bitmap.CompressFormat.JPEG, 92, it)
                    }
                }
                true
            } catch (e: Exception) {
                false
            }
            withContext(Dispatchers.Main) {
                state.message = if (ok) "Foto gespeichert (Galerie › SolriTec Vision)"
                else "Foto konnte nicht gespeichert werden"
            }
        }
    }
}

/**
 * Full-screen explanation with a button, shown while the camera permission is missing; onClick
 * starts the permission request.
 */
@Composable
fun PermissionScreen(onClick: () -> Unit) = Column(
    modifier = Modifier.fillMaxSize().padding(32.dp),
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally,
) {
    Text("SolriTec Vision", fontSize = 28.sp, fontWeight = FontWeight.Bold, color = Color.White)
    Text(
        "Die App zeigt das Kamerabild so, wie Menschen mit verschiedenen " +
            "Sehbeeinträchtigungen die Welt wahrnehmen. Dafür wird der Zugriff auf " +
            "die Kamera benötigt. Bilder werden nur gespeichert, wenn du auf das " +
            "Kamerasymbol tippst, und nie übertragen.",
        modifier = Modifier.padding(vertical = 24.dp),
        color = Color(0xFFCFD8DC),
        textAlign = TextAlign.Center,
    )
    Button(onClick) { Text("Kamera erlauben") }
}
