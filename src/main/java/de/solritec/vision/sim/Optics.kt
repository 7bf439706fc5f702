package de.solritec.vision.sim

import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.log10
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sqrt

/** Optische Hilfsrechnungen des reduzierten Augenmodells. */
object Optics {
    private const val MAR_PER_BLUR_ARCMIN = 0.1890799f
    /**
     * Degrees per milliradian, 180/π/1000.
     */
    private const val DEG_PER_MRAD = 0.0572958f

    /** Chromatische Längsabweichung je Kanal (R, G, B) in Dioptrien. */
    val CHROMATIC_OFFSET_D = floatArrayOf(0.26f, 0.0f, -0.67f)

    /** Radius des Unschärfekreises in Grad Sehwinkel für Defokus [dioptres] und Pupille [pupilMm] in mm. */
    fun defocusRadiusDeg(dioptres: Float, pupilMm: Float): Float =
        pupilMm * 0.5f * abs(dioptres) * DEG_PER_MRAD

    /** Visus bei Defokus (1.0 = volle Sehschärfe). */
    fun visusForDefocus(dioptres: Float, pupilMm: Float): Float {
        // Pupil in mm times dioptres is the blur diameter in mrad; times 60 gives arcmin. Example:
        // 4 mm, 1 D gives about 13.75 arcmin, b ≈ 2.6, visus ≈ 0.36.
        val b = pupilMm * abs(dioptres) * DEG_PER_MRAD * 60f * MAR_PER_BLUR_ARCMIN
        return 1f / sqrt(1f + b * b)
    }

    /** Umkehrung von [visusForDefocus]: Unschärferadius in Grad für einen Zielvisus. */
    fun blurRadiusForVisus(visus: Float): Float {
        // The lower clamp avoids division by zero; visus 1 or above yields radius 0. The factor
        // 0.5 turns the diameter into a radius.
        val r = 1f / visus.coerceIn(0.01f, 1f)
        return sqrt((r * r - 1f).coerceAtLeast(0f)) / MAR_PER_BLUR_ARCMIN * 0.5f / 60f
    }

    /** Akkommodationsbreite in Dioptrien: linear mit dem Alter abnehmend, mindestens 0,5 D. */
    fun accommodationAmplitude(ageYears: Float): Float = max(0.5f, 18.5f - 0.3f * ageYears)

    /**
     * Defokus der beiden Hauptschnitte (stark/schwach) bei gegebener Objektvergenz. Die
     * Akkommodation stellt auf die Mitte beider Hauptschnitte ein, begrenzt auf 0…[amplitude].
     */
    fun meridianDefocus(objectVergence: Float, refraction: Float, cylinder: Float, amplitude: Float): Pair<Float, Float> {
        // The cylinder is subtracted from the strong meridian, so cylinder 0 gives two equal
        // meridians.
        val strong = objectVergence + refraction
        val weak = strong - cylinder
        // Accommodation never goes below 0 nor above the amplitude; a negative amplitude counts as
        // 0.
        val acc = ((strong + weak) / 2f).coerceIn(0f, max(amplitude, 0f))
        return abs(strong - acc) to abs(weak - acc)
    }

    /**
     * Defokus je Farbkanal (R, G, B) und Hauptschnitt unter Berücksichtigung der chromatischen
     * Längsabweichung [CHROMATIC_OFFSET_D]; Akkommodation wie in [meridianDefocus].
     */
    fun chromaticDefocus(objectVergence: Float, refraction: Float, cylinder: Float, amplitude: Float): Array<Pair<Float, Float>> {
        val strong = objectVergence + refraction
        val weak = strong - cylinder
        val acc = ((strong + weak) / 2f).coerceIn(0f, max(amplitude, 0f))

        // The channel's own offset is removed in quadrature and floored at 0; green, with offset
        // 0, gives |d − acc|.
        fun extra(cd: Float, acc: Float, d2: Float, d: Float): Float {
            val x = d + cd - acc
            return sqrt((x * x - d2).coerceAtLeast(0f))
        }
        return Array(3) { c ->
            val cd = CHROMATIC_OFFSET_D[c]
            val d2 = cd * cd
            extra(cd, acc, d2, strong) to extra(cd, acc, d2, weak)
        }
    }

    /** Quadratisches Mittel der beiden Hauptschnitt-Defokuswerte. */
    fun equivalentDefocus(d: Pair<Float, Float>): Float =
        sqrt((d.first * d.first + d.second * d.second) / 2f)

    /** Pupillendurchmesser in mm als Funktion der Leuchtdichte in cd/m². */
    fun pupilDiameter(luminance: Float): Float {
        // The clamp keeps log10 finite for zero or negative luminance.
        val l = luminance.coerceIn(1e-4f, 1e6f)
        val li = (log10(l) + 7.597f).pow(3)
        return 7.175f * exp(-0.00092f * li)
    }

    /** Szenen-Leuchtdichte in cd/m² aus Blendenzahl, Belichtungszeit (s) und ISO. */
    fun sceneLuminance(aperture: Float, exposureSeconds: Float, iso: Float): Float =
        12.5f * aperture * aperture / (exposureSeconds * iso)
}
