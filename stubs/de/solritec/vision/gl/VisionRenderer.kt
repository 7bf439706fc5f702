// Stand-in for SolriTec Vision's GPU renderer, which draws the simulation with OpenGL ES and is
// not rebuilt here. It simulates nothing: VisionGLView shows the chart bitmap, or black for the
// camera, and the readout is worked out from the values the renderer is handed.
package de.solritec.vision.gl

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.SurfaceTexture
import de.solritec.vision.camera.CameraGeometry
import de.solritec.vision.sim.Optics
import de.solritec.vision.sim.SimParams

class VisionRenderer {
    var params = SimParams()
    var view: ViewSettings? = null
    var camera = CameraGeometry()
    var onSurfaceTexture: (SurfaceTexture) -> Unit = {}
    var onError: (String) -> Unit = {}
    /** The texture the camera frames arrive in. */
    var currentSurfaceTexture: SurfaceTexture? = null
        private set
    private var shownChart: ChartImage? = null
    val chart: ChartImage? get() = shownChart
    private var sceneLuminance = LiveReadout().luminance
    private var focusDiopters = Float.NaN
    internal var renderWidth = 0
    internal var renderHeight = 0

    fun setChart(image: ChartImage?) { shownChart = image }

    /** Focus distance of the camera in dioptres; NaN when the camera can't tell. */
    fun setFocusDiopters(d: Float) { focusDiopters = d }

    fun setSceneLuminance(cdm2: Float) { sceneLuminance = cdm2 }

    val readout: LiveReadout
        get() {
            val chart = shownChart
            val v = view
            val luminance = chart?.luminance ?: sceneLuminance
            val pupil = when {
                !params.pupilOverrideMm.isNaN() -> params.pupilOverrideMm
                v != null && !v.pupilAuto -> v.pupilMm
                else -> Optics.pupilDiameter(luminance) * params.pupilScale
            }
            val distance = when {
                chart != null -> chart.distanceM
                v != null && !v.focusAuto -> v.manualDistanceM
                !focusDiopters.isNaN() -> 1f / focusDiopters
                else -> v?.manualDistanceM ?: Float.POSITIVE_INFINITY
            }
            return LiveReadout(luminance, pupil, distance)
        }

    /** Hands the callback a picture of what is shown: the chart, or a black camera frame. */
    fun capture(callback: (Bitmap) -> Unit) {
        val bmp = shownChart?.bitmap?.copy(Bitmap.Config.ARGB_8888, false)
            ?: Bitmap.createBitmap(renderWidth.coerceAtLeast(1), renderHeight.coerceAtLeast(1),
                Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLACK) }
        callback(bmp)
    }

    /** The surface exists: one texture for the camera frames. */
    internal fun surfaceCreated() {
        if (currentSurfaceTexture != null) return
        val st = SurfaceTexture(0)
        currentSurfaceTexture = st
        onSurfaceTexture(st)
    }
}
