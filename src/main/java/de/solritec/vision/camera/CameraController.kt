/*
 * Connects the CameraX back-camera preview to a GL renderer through a SurfaceTexture, and feeds
 * per-frame exposure and focus metadata to the same renderer. start() fetches the camera provider
 * asynchronously, and onSurfaceTexture supplies the texture. Both call bind, which does nothing
 * until both are present, so they can arrive in either order. Binding sets up a 4:3 preview near
 * 1440x1080 with continuous autofocus, reads lens and sensor characteristics, and observes zoom.
 * Every geometry change goes through updateGeometry, which writes renderer.camera and reports it,
 * with the current zoom range, to onGeometry.
 */
package de.solritec.vision.camera

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.util.Log
import android.util.Size
import android.view.Surface

import androidx.camera.camera2.interop.Camera2CameraInfo
import androidx.camera.camera2.interop.Camera2Interop
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.core.ZoomState
import androidx.camera.core.resolutionselector.AspectRatioStrategy
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.core.resolutionselector.ResolutionStrategy
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner

import de.solritec.vision.gl.VisionRenderer
import de.solritec.vision.sim.Optics

import java.util.concurrent.Executor

import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.ln

/**
 * Bridges CameraX to the GL pipeline through a raw SurfaceTexture.
 */
@SuppressLint("RestrictedApi")
class CameraController(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val renderer: VisionRenderer,
    private val onGeometry: (CameraGeometry, ClosedFloatingPointRange<Float>) -> Unit,
) {
    private var provider: ProcessCameraProvider? = null
    private var camera: Camera? = null
    /**
     * Never reset, so any start() after the first returns immediately.
     */
    private var started = false
    private var surfaceTexture: SurfaceTexture? = null
    private val executor: Executor = ContextCompat.getMainExecutor(context)
    /**
     * Until the first zoom state arrives, setZoom clamps every ratio to 1.
     */
    private var zoomRange: ClosedFloatingPointRange<Float> = 1f..1f
    /**
     * NaN means no sample yet, so the first sample is taken unsmoothed.
     */
    private var smoothLogLum = Float.NaN
    private var smoothFocus = Float.NaN
    /**
     * Written during bind and read in the capture callback.
     */
    @Volatile private var focusCalibrated = false
    /**
     * Used when a capture result carries no LENS_APERTURE; replaced by the first aperture the lens
     * lists.
     */
    @Volatile private var fallbackAperture = 1.8f

    /** Requests the camera provider and binds once it is available. */
    fun start() {
        if (started) return
        started = true
        val future = ProcessCameraProvider.getInstance(context)
        future.addListener({
            try {
                provider = future.get()
                bind()
            } catch (e: Exception) {
                Log.e(TAG, "Camera provider failed", e)
            }
        }, executor)
    }

    /**
     * Each new texture triggers a rebind, but binding waits until the provider is also available.
     */
    fun onSurfaceTexture(st: SurfaceTexture) {
        surfaceTexture = st
        bind()
    }

    /** Sets the camera zoom; clamped to the supported range. */
    fun setZoom(ratio: Float) {
        val cam = camera ?: return
        cam.cameraControl.setZoomRatio(ratio.coerceIn(zoomRange.start, zoomRange.endInclusive))
    }

    private fun bind() {
        val provider = provider ?: return
        val st = surfaceTexture ?: return
        // Clearing earlier bindings lets repeated bind calls replace the previous preview rather
        // than add another.
        provider.unbindAll()

        val resolutionSelector = ResolutionSelector.Builder()
            .setAspectRatioStrategy(AspectRatioStrategy.RATIO_4_3_FALLBACK_AUTO_STRATEGY)
            .setResolutionStrategy(
                ResolutionStrategy(
                    Size(1440, 1080),
                    ResolutionStrategy.FALLBACK_RULE_CLOSEST_HIGHER_THEN_LOWER,
                )
            )
            .build()
        val preview = Preview.Builder()
            .setResolutionSelector(resolutionSelector)
            .apply {
                Camera2Interop.Extender(this).apply {
                    // Continuous AF for the live preview.
                    setCaptureRequestOption(
                        CaptureRequest.CONTROL_AF_MODE,
                        CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO,
                    )
                    setSessionCaptureCallback(captureCallback)
                }
            }
            .build()

        preview.setSurfaceProvider(executor) { request ->
            val res = request.resolution
            // The buffer is sized to the requested resolution before the Surface is made, so
            // frames arrive at the size recorded in the geometry.
            st.setDefaultBufferSize(res.width, res.height)
            val surface = Surface(st)
            updateGeometry {
                copy(bufferW = res.width, bufferH = res.height)
            }
            request.setTransformationInfoListener(executor) { info ->
                updateGeometry { copy(rotationDegrees = info.rotationDegrees) }
            }
            request.provideSurface(surface, executor) {
                surface.release()
                // The texture is released only when the renderer has moved on to a different one.
                if (st !== renderer.currentSurfaceTexture) st.release()
            }
        }

        try {
            val cam = provider.bindToLifecycle(
                lifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, preview
            )
            camera = cam
            // Runs after camera is assigned, so geometry from the optics joins any buffer size
            // already recorded.
            readOptics(cam)
            // Drop observers from a previous bind before observing again.
            cam.cameraInfo.zoomState.removeObservers(lifecycleOwner)
            cam.cameraInfo.zoomState.observe(lifecycleOwner) { state: ZoomState ->
                zoomRange = state.minZoomRatio..state.maxZoomRatio
                updateGeometry { copy(zoom = state.zoomRatio) }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Binding the camera failed", e)
        }
    }

    private fun readOptics(cam: Camera) {
        try {
            val info = Camera2CameraInfo.from(cam.cameraInfo)
            val calibration = info.getCameraCharacteristic(
                CameraCharacteristics.LENS_INFO_FOCUS_DISTANCE_CALIBRATION
            )
            // Treated as calibrated only when the characteristic exists and is not UNCALIBRATED.
            // Otherwise the renderer gets NaN diopters and the capture callback skips focus.
            focusCalibrated = calibration != null &&
                calibration != CameraMetadata.LENS_INFO_FOCUS_DISTANCE_CALIBRATION_UNCALIBRATED
            if (!focusCalibrated) renderer.setFocusDiopters(Float.NaN)

            info.getCameraCharacteristic(CameraCharacteristics.LENS_INFO_AVAILABLE_APERTURES)
                ?.firstOrNull()?.let { fallbackAperture = it }

            // If any of these characteristics is missing, the method returns early and the
            // geometry keeps its previous optics.
            val focal = info.getCameraCharacteristic(
                CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS
            )?.firstOrNull() ?: return
            val physical = info.getCameraCharacteristic(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE)
                ?: return
            val pixel = info.getCameraCharacteristic(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE)
                ?: return
            val active = info.getCameraCharacteristic(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE)
                ?: return
            // Physical size is over the pixel array; the crop uses the active array.
            val wPhys = physical.width * active.width() / pixel.width
            val hPhys = physical.height * active.height() / pixel.height
            updateGeometry {
                copy(activeWidthMm = wPhys, activeHeightMm = hPhys, focalLengthMm = focal)
            }
        } catch (e: Exception) {
            Log.w(TAG, "Camera optics unavailable, using fallback field of view", e)
        }
    }

    private val captureCallback = object : CameraCaptureSession.CaptureCallback() {
        override fun onCaptureCompleted(
            session: CameraCaptureSession,
            request: CaptureRequest,
            result: TotalCaptureResult,
        ) {
            val exposure = result.get(CaptureResult.SENSOR_EXPOSURE_TIME)
            val iso = result.get(CaptureResult.SENSOR_SENSITIVITY)
            // Frames with missing or non-positive exposure or ISO leave the luminance unchanged.
            if (exposure != null && iso != null && exposure > 0 && iso > 0) {
                val aperture = result.get(CaptureResult.LENS_APERTURE) ?: fallbackAperture
                // Include the post-RAW sensitivity boost in the effective ISO.
                val boost = result.get(CaptureResult.CONTROL_POST_RAW_SENSITIVITY_BOOST) ?: 100
                // For example, ISO 200 with a boost of 150 gives an effective ISO of 300.
                val effectiveIso = iso * boost / 100f
                // Exposure arrives in nanoseconds and is converted to seconds. The clamp keeps the
                // following ln finite.
                val lum = Optics.sceneLuminance(aperture, exposure / 1_000_000_000f, effectiveIso)
                    .coerceIn(1e-4f, 1e6f)
                val logLum = ln(lum).let {
                    // Exponential moving average of the logarithm with weight 0.1. A previous
                    // value of 2.0 and a new value of 3.0 give 2.1, so brightness changes are
                    // eased geometrically.
                    if (smoothLogLum.isNaN()) it else smoothLogLum + (it - smoothLogLum) * 0.1f
                }
                smoothLogLum = logLum
                renderer.setSceneLuminance(exp(smoothLogLum))
            }

            val focus = result.get(CaptureResult.LENS_FOCUS_DISTANCE)
            // Focus distance is in diopters and is only used when the lens reported calibration.
            if (focusCalibrated && focus != null && focus >= 0f) {
                // Large jumps are taken directly instead of eased.
                smoothFocus = if (smoothFocus.isNaN() || abs(focus - smoothFocus) > 3f) focus
                else smoothFocus + (focus - smoothFocus) * 0.25f
                renderer.setFocusDiopters(smoothFocus)
            }
        }
    }

    /** Applies the transform to the renderer's camera geometry and reports the result. */
    private fun updateGeometry(transform: CameraGeometry.() -> CameraGeometry) {
        // Each transform starts from the renderer's current geometry, so partial updates for
        // buffer size, rotation, zoom and optics build on one another.
        val updated = renderer.camera.transform()
        renderer.camera = updated
        // The range reported is whatever zoomRange holds at that moment, which is 1..1 before the
        // first zoom state.
        onGeometry(updated, zoomRange)
    }

    companion object {
        private const val TAG = "SolriTecCamera"
    }
}
