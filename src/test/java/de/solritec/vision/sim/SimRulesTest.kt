/*
 * Unit tests of the simulation rules that need no Android: 3×3 colour matrices, the Machado
 * colour-deficiency tables, and the optics formulas for blur, accommodation and pupil size. They
 * also cover how SimParams combines overlapping impairments, German label formatting and
 * colour-plate generation. Each test pins exact numbers or invariants. Every Condition is also run
 * across its variants and severities to catch a failing apply or a blank text.
 */
package de.solritec.vision.sim

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.math.sqrt

class SimRulesTest {
    private val a = floatArrayOf(1f, 2f, 0f, 0f, 1f, 3f, 4f, 0f, 1f)
    private val b = floatArrayOf(2f, 0f, 1f, 1f, 1f, 0f, 0f, 5f, 1f)

    @Test fun matricesMultiplyRowMajorAndEachColourDeficiencyStacksOnTheLeft() {
        // Row-major: the first row of a, (1,2,0), against b's columns gives 1·2+2·1 = 4, 2·1 = 2
        // and 1·1 = 1.
        assertArrayEquals(floatArrayOf(4f, 2f, 1f, 1f, 16f, 3f, 8f, 5f, 5f), Mat3.mul(a, b), 0f)
        assertArrayEquals(a, Mat3.mul(Mat3.identity(), a), 0f)
        val p = SimParams()
        p.applyCvd(a)
        p.applyCvd(b)
        // Applying a and then b yields b·a, because each new matrix multiplies from the left.
        assertArrayEquals(Mat3.mul(b, a), p.cvd, 0f)
    }

    @Test fun machadoInterpolatesBetweenTenthsAndStaysWithinItsTable() {
        val t = Machado.PROTAN
        val m = Machado.matrix(t, 0.37f)
        // 0.37 lies between the tenths rows 3 and 4, so they are weighted 0.3 and 0.7 by its
        // distance from each.
        for (i in 0 until 9) assertEquals(t[3][i] * 0.3f + t[4][i] * 0.7f, m[i], 1e-5f)
        // Severities outside 0..1 clamp to the first or the last row.
        assertArrayEquals(t[10], Machado.matrix(t, 1f), 1e-6f)
        assertArrayEquals(t[10], Machado.matrix(t, 2f), 1e-6f)
        assertArrayEquals(t[0], Machado.matrix(t, -1f), 1e-6f)
    }

    @Test fun theBlurForAVisusUndoesTheVisusOfADefocus() {
        for ((d, pupil) in listOf(0.5f to 3f, 2f to 4f, 6f to 7f)) {
            // blurRadiusForVisus must invert visusForDefocus for defocus from 0.5 to 6 D and
            // pupils from 3 to 7 mm.
            assertEquals(Optics.defocusRadiusDeg(d, pupil), Optics.blurRadiusForVisus(Optics.visusForDefocus(d, pupil)), 1e-4f)
        }
        // A visus of 1.2 needs no blur.
        assertEquals(0f, Optics.blurRadiusForVisus(1.2f), 0f)
    }

    @Test fun accommodationFocusesBetweenTheMeridiansWithinItsAmplitude() {
        assertEquals(2f to 2f, Optics.meridianDefocus(0f, -2f, 0f, 5f))   // myopia: nothing to relax
        assertEquals(0f to 0f, Optics.meridianDefocus(0f, 2f, 0f, 5f))    // hyperopia: accommodated away
        assertEquals(1f to 1f, Optics.meridianDefocus(0f, 2f, 0f, 1f))    // ... as far as the amplitude
        assertEquals(0.5f to 0.5f, Optics.meridianDefocus(0f, 1f, 1f, 5f)) // circle of least confusion
        // For meridians at 0 and 1 D the equivalent defocus is sqrt(0.5) ≈ 0.707 D, more than
        // their 0.5 D mean.
        assertEquals(sqrt(0.5f), Optics.equivalentDefocus(0f to 1f), 1e-6f)
    }

    @Test fun thePupilNarrowsInBrightLightAndLuminanceFollowsTheExposure() {
        assertTrue(Optics.pupilDiameter(0.01f) > Optics.pupilDiameter(100f))
        assertTrue(Optics.pupilDiameter(100f) > Optics.pupilDiameter(10_000f))
        // Luminance is floored at 1e-4, so 0 gives the same diameter.
        assertEquals(Optics.pupilDiameter(1e-4f), Optics.pupilDiameter(0f), 0f)
        assertEquals(50f, Optics.sceneLuminance(2f, 0.01f, 100f), 1e-4f)
    }

    @Test fun overlappingImpairmentsAggregateByTheirRules() {
        val p = SimParams()
        p.addStraylight(0.5f); p.addStraylight(0.5f)
        // Straylight combines as 1-(1-a)(1-b): two halves give 0.75, not 1.
        assertEquals(0.75f, p.straylight, 1e-6f)
        p.addAcuityLoss(0.5f); p.addAcuityLoss(0.5f)
        // Acuity losses add in quadrature: two equal blurs give √2 times the blur of one.
        assertEquals(Optics.blurRadiusForVisus(0.5f) * sqrt(2f), p.acuityBlurDeg, 1e-5f)
        p.limitField(30f, 5f); p.limitField(30f, 9f); p.limitField(40f, 1f)
        // The narrowest tunnel wins; with equal widths the edge stays 5, not 9, and the wider 40°
        // tunnel changes nothing.
        assertEquals(30f to 5f, p.tunnelDeg to p.tunnelEdgeDeg)
        p.centralScotoma(5f, 0.4f); p.centralScotoma(3f, 0.9f); p.centralScotoma(0f, 1f)
        // The largest diameter and the highest density are kept apart: 5 from the first call and
        // 0.9 from the second, while the zero-size scotoma's density 1 does not count.
        assertEquals(5f to 0.9f, p.centralDeg to p.centralDensity)
        repeat(3) { p.addGlare(0.8f) }
        // Three glares of 0.8 end at 1.5, not at their sum of 2.4.
        assertEquals(1.5f, p.glare, 0f)
        p.limitAccommodation(3f); p.limitAccommodation(6f)
        // The tighter accommodation limit wins.
        assertEquals(3f, p.accommodationD, 0f)
        nystagmus(p, 1f, 4f, false); nystagmus(p, 1f, 2f, true)
        assertEquals(4f, p.nystagmusHz, 0f)
    }

    @Test fun everyConditionAppliesAndLabelsEachVariantAndHasItsTexts() {
        for (c in Condition.entries) {
            // maxOf(1, …) runs a condition without variants once, as variant 0.
            for (variant in 0 until maxOf(1, c.variants.size)) {
                // 0, the default and 1 cover both ends and the usual setting.
                for (s in listOf(0f, c.defaultSeverity, 1f)) {
                    c.apply(s, variant, SimParams())
                    assertTrue("$c", c.label(s, variant, 4f).isNotBlank())
                }
            }
            val info = c.info
            listOf(info.description, info.symptoms, info.simulation, info.facts, info.tip, info.helpfulness)
                .forEach { assertTrue("$c", it.isNotBlank()) }
            assertTrue("$c", info.literature.isNotEmpty())
        }
    }

    @Test fun labelsAreGerman() {
        assertEquals("0,50", fmt(0.5f))
        // 0.36 m is shown as 36 cm and 1.5 m as 1,5 m.
        assertEquals("36 cm", distance(0.36f))
        assertEquals("1,5 m", distance(1.5f))
        assertEquals("Deuteranomalie · 70 %", Condition.DEUTAN.label(0.7f, 0, 4f))
        // At 0.995 the label switches from the anomaly to the full deficiency, shown as 100 %.
        assertEquals("Deuteranopie (100 %)", Condition.DEUTAN.label(0.995f, 0, 4f))
        // Severity 0.33 gives -(0.25 + 7.75·0.33) = −2.8075 D, shown as −2,81; the far point
        // 1/2.8075 ≈ 0.356 m shows as 36 cm.
        assertTrue(Condition.MYOPIA.label(0.33f, 0, 4f).startsWith("−2,81 dpt · Fernpunkt 36 cm"))
    }

    @Test fun colourPlatesDifferOnlyAlongWhatTheDeficiencyLoses() {
        val m = Machado.matrix(Machado.DEUTAN, 1f)
        val dir = ColorPlates.confusionDirection(m)
        // The confusion direction is a unit vector.
        assertEquals(1f, sqrt(dir.sumOf { (it * it).toDouble() }).toFloat(), 1e-4f)
        val seen = FloatArray(3) { r -> (0 until 3).sumOf { (m[r * 3 + it] * dir[it]).toDouble() }.toFloat() }
        // The deficiency matrix maps it to almost nothing, so colours that differ only along it
        // look alike in the simulation.
        assertTrue(seen.all { kotlin.math.abs(it) < 0.05f })
        val (base, point) = ColorPlates.platePair(floatArrayOf(0.34f, 0.30f, 0.12f), dir)
        // Plate colours stay within 0.03..0.95 in every channel, and the point colour must differ
        // visibly from the base.
        assertTrue(point.all { it in 0.03f - 1e-6f..0.95f + 1e-6f })
        assertTrue((0 until 3).any { kotlin.math.abs(point[it] - base[it]) > 0.05f })
    }
}
