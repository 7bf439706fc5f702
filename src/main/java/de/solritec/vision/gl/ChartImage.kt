package de.solritec.vision.gl

import android.graphics.Bitmap

/** Eine gerenderte Testtafel mit ihrem Maßstab, Betrachtungsabstand und ihrer Leuchtdichte. */
class ChartImage(
    val bitmap: Bitmap,
    /** Grad Sehwinkel pro Renderpixel. */
    val degPerPx: Float,
    /** Betrachtungsabstand in m. */
    val distanceM: Float,
    /** Leuchtdichte der Tafel in cd/m². */
    val luminance: Float,
)
