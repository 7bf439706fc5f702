package de.solritec.vision.camera

import kotlin.math.atan
import kotlin.math.max
import kotlin.math.min
import kotlin.math.tan

/**
 * Pure camera-geometry math with no Android types. Holds the camera image buffer
 * shape, its sensor rotation, and (optionally) the physical optics needed to turn
 * "zoom" into a size on the real screen.
 *
 * Optics are optional: with an unknown sensor/focal length the angular mapping
 * falls back to a typical wide-camera FOV.
 */
data class CameraGeometry(
    val bufferW: Int = 1440,
    val bufferH: Int = 1080,
    val rotationDegrees: Int = 90,
    /** Active-array width on the sensor, in mm (0 = unknown). */
    val activeWidthMm: Float = 0f,
    /** Active-array height on the sensor, in mm (0 = unknown). */
    val activeHeightMm: Float = 0f,
    /** Focal length, in mm (0 = unknown). */
    val focalLengthMm: Float = 0f,
    /** Camera zoom currently applied. */
    val zoom: Float = 1f,
) {
    /** The upright (rotated) frame seen by the user. */
    val uprightW: Int get() = if (rotationDegrees % 180 == 90) bufferH else bufferW
    /**
     * Only rotations whose remainder mod 180 is 90, such as 90 and 270, swap the axes; 0 and 180
     * keep the buffer shape.
     */
    val uprightH: Int get() = if (rotationDegrees % 180 == 90) bufferW else bufferH

    // Sensor millimetres per buffer pixel: the active array is matched to the buffer
    // along whichever dimension limits the aspect ratio (width if the buffer is at
    // least as wide as the active array, height otherwise).
    private fun pixelPitchMm(): Float {
        val bufAspect = bufferW.toFloat() / bufferH
        // Called only when hasOptics holds, so activeHeightMm is positive and this ratio is
        // finite.
        val activeAspect = activeWidthMm / activeHeightMm
        return if (bufAspect >= activeAspect) activeWidthMm / bufferW
               else activeHeightMm / bufferH
    }

    val hasOptics: Boolean
        get() = activeWidthMm > 0f && activeHeightMm > 0f && focalLengthMm > 0f

    /** tan(angle) per buffer pixel — the intrinsic optics, zoom not yet applied. */
    fun tanPerBufferPx(): Float = if (hasOptics) {
        pixelPitchMm() / focalLengthMm
    } else {
        val fallbackHalfFovRad = Math.toRadians(FALLBACK_FOV_DEG / 2)
        // The fallback FOV spans the longer buffer side: tan(35°) ≈ 0.700, so 2 × 0.700 / 1440 ≈
        // 0.000973 per pixel.
        2f * tan(fallbackHalfFovRad).toFloat() / max(bufferW, bufferH)
    }

    /** Visual angle per buffer pixel at the current zoom (for grid/text sizes). */
    fun degPerBufferPx(): Float {
        // Zoom divides the tangent, not the angle: zoom 2 halves the tan per pixel.
        val effectiveTan = tanPerBufferPx() / zoom
        val angleRad = atan(effectiveTan)
        return Math.toDegrees(angleRad.toDouble()).toFloat()
    }

    /** Upright-buffer → view scale for CENTER_CROP (fill): the buffer covers the whole view. */
    fun fillScale(w: Int, h: Int): Float = max(w / uprightW.toFloat(), h / uprightH.toFloat())

    /** Upright-buffer → view scale for FIT: the whole buffer fits inside the view. */
    fun fitScale(w: Int, h: Int): Float = min(w / uprightW.toFloat(), h / uprightH.toFloat())

    /** Visual angle per on-screen (view) pixel; [fit] selects the viewfinder scale mode. */
    fun degPerViewPx(w: Int, h: Int, fit: Boolean = false): Float =
        degPerBufferPx() / (if (fit) fitScale(w, h) else fillScale(w, h))

    /**
     * Camera zoom factor at which a captured object appears at its real size on the
     * screen: the ratio of the camera's tan(half-angle) across the half view width
     * (fill scaling) to the tan(half-angle) the screen's half width subtends at
     * [viewingDistanceMm].
     */
    fun realSizeZoom(viewW: Int, viewH: Int, screenWidthMm: Float, viewingDistanceMm: Float): Float {
        val scale = fillScale(viewW, viewH)
        // Example: view 1080×2340 on the default upright 1080×1440 gives scale 1.625, so about 332
        // buffer px per half width and a tan of about 0.323. A 70 mm screen at 350 mm gives 0.1,
        // so the zoom is about 3.23.
        return viewW / scale / 2f * tanPerBufferPx() / (screenWidthMm / 2f / viewingDistanceMm)
    }

    companion object {
        /** Field of view, in degrees, assumed when the optics are unknown. */
        const val FALLBACK_FOV_DEG = 70.0
    }
}
