/*
 * Checks CameraGeometry's pure math without Android: the zoom needed for a real-size view, how
 * sensor rotation picks the upright frame, and the angle that each buffer or view pixel covers,
 * derived from the sensor optics.
 */
package de.solritec.vision.camera

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.math.atan

class CameraGeometryTest {
    @Test fun realSizeZoomMatchesTheWorkedExample() {
        // 1080×2340 view on the upright 1080×1440 default, a 70 mm screen at 350 mm
        assertEquals(3.23f, CameraGeometry().realSizeZoom(1080, 2340, 70f, 350f), 0.01f)
    }

    @Test fun theSensorRotationDecidesTheUprightFrame() {
        val g = CameraGeometry(rotationDegrees = 90)
        // Rotation 90 turns the default 1440×1080 buffer upright; rotation 180 leaves it
        // landscape.
        assertEquals(1080 to 1440, g.uprightW to g.uprightH)
        val flat = g.copy(rotationDegrees = 180)
        assertEquals(1440 to 1080, flat.uprightW to flat.uprightH)
        // fit shows the whole frame, so each view pixel covers more of it than with fill
        assertTrue(g.degPerViewPx(1080, 2340, fit = true) > g.degPerViewPx(1080, 2340))
    }

    @Test fun theSensorOpticsGiveTheAngleAndZoomDividesTheTangent() {
        val g = CameraGeometry(1440, 1080, 90, 5.6f, 4.2f, 4.38f)
        // Tangent per pixel is sensor width over buffer width over focal length: 5.6 / 1440 / 4.38
        // ≈ 8.88e-4.
        val tan = 5.6f / 1440 / 4.38f
        assertEquals(tan, g.tanPerBufferPx(), 1e-9f)
        val zoomed = g.copy(zoom = 2f)
        assertEquals(Math.toDegrees(atan(tan / 2.0)).toFloat(), zoomed.degPerBufferPx(), 1e-7f)
        // a sensor taller than the buffer's aspect is matched along its height
        assertEquals(4.2f / 1080 / 4.38f, g.copy(activeWidthMm = 6.4f).tanPerBufferPx(), 1e-9f)
        // unknown optics fall back to 70° across the long side
        assertEquals(70f, Math.toDegrees(2 * atan(CameraGeometry().tanPerBufferPx() * 720.0)).toFloat(), 1e-3f)
    }
}
