package de.solritec.vision.gl

/** Was der Renderer misst und das Overlay anzeigt. */
data class LiveReadout(
    /** Szenen-Leuchtdichte in cd/m². */
    val luminance: Float = 100f,
    /** Pupillendurchmesser in mm. */
    val pupilMm: Float = 4f,
    /** Objektentfernung in m (unendlich = Ferne). */
    val distanceM: Float = Float.POSITIVE_INFINITY,
)
