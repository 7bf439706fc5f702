/*
 * Holds one mutable set of simulation settings, each field starting at a neutral default such as
 * zero strength, unit scale or a 180-degree field. Callers set fields directly or call the
 * helpers, which fold a new impairment into the stored value rather than replace it. Results
 * therefore build up over many calls. Ties in limitField and addStreaks keep the earlier
 * contribution, and centralScotoma depends on call order.
 */
package de.solritec.vision.sim

/**
 * Parameter set describing the simulated impairments, plus the math that aggregates
 * overlapping impairments: blur adds in quadrature, straylight combines as independent
 * scatter, transmission, contrast and color matrices multiply, and most intensities
 * keep the strongest contribution.
 */
class SimParams {
    // Optical
    var refractionD = 0.0f
    var cylinderD = 0f
    var cylinderAxisDeg = 0f
    var accommodationD = Optics.accommodationAmplitude(25f)
    var acuityBlurDeg = 0f
    var straylight = 0f
    var hazeVariation = 0f
    var glare = 0f
    var halo = 0f
    var haloRadiusDeg = 3f
    var transmission = floatArrayOf(1f, 1f, 1f)
    var ghost = 0f
    var ghostDxDeg = 0f
    var ghostDyDeg = 0f
    var diplopia = 0f
    var diplopiaDxDeg = 0f
    var diplopiaDyDeg = 0f
    var haloRings = false
    var streaks = 0f
    var streakLengthDeg = 4f
    var tearFilm = 0f
    var blink = false
    var ptosis = 0f
    var blepharospasm = 0f
    var pupilOverrideMm = Float.NaN
    var pupilScale = 1f

    // Color and contrast
    var cvd = Mat3.identity()
    var achromat = 0f
    var photophobia = 0f
    var saturation = 1f
    var redDesaturation = 0f
    var brightness = 1f
    var achromatSide = 0f
    var achromatPhotopic = false
    var contrast = 1f

    // Field defects
    var tunnelDeg = 180f
    var tunnelEdgeDeg = 2f
    var centralDeg = 0f
    var centralDensity = 1f
    var metamorphopsia = 0f
    var glaucoma = 0f
    var diabetic = 0f
    var floaters = 0f
    var hemiSide = 0f
    var hemiQuadrant = 0f
    var hemiDensity = 0f
    var hemiSparingDeg = 1.5f
    var scotomaDark = 0f
    var nightBlind = 0f
    var detachment = 0f
    var detachDirX = 0f
    var detachDirY = -1f
    var photopsia = 0f
    var spotXDeg = 0f
    var spotYDeg = 0f
    var spotRadiusDeg = 0f
    var spotDensity = 0f
    var ringRadiusDeg = 0f
    var ringWidthDeg = 0f
    var ringDensity = 0f
    var altitudeSide = 0f
    var altitudeDensity = 0f
    var micropsia = 0f
    var micropsiaGlobal = false

    // Instability
    var jitterDeg = 0f
    var obscuration = 0f
    var nystagmusAmpDeg = 0f
    var nystagmusHz = 0f
    var nystagmusJerk = false
    var nystagmusVertical = false

    // Perception and dynamics
    var neglectSide = 0f
    var neglect = 0f
    var aura = 0f
    var visualSnow = 0f
    var trail = 0f
    var strobeMs = 0f

    fun addAcuityLoss(visus: Float) {
        val radius = Optics.blurRadiusForVisus(visus)
        // Radii add in quadrature, so an existing 3 and a new 4 give 5, which is less than their
        // plain sum.
        acuityBlurDeg = Math.sqrt(
            (acuityBlurDeg * acuityBlurDeg + radius * radius).toDouble()
        ).toFloat()
    }

    fun scaleContrast(retained: Float) { contrast *= retained }

    /**
     * Each call scales the remaining clear fraction, so 0.5 twice gives 1 - 0.5 * 0.5 = 0.75, and
     * the result stays below 1 while every input is below 1.
     */
    fun addStraylight(s: Float) { straylight = 1f - (1f - straylight) * (1f - s) }

    fun multiplyTransmission(r: Float, g: Float, b: Float) {
        // A new array is assigned instead of writing in place, so an array read from transmission
        // earlier keeps its old values.
        transmission = floatArrayOf(
            transmission[0] * r, transmission[1] * g, transmission[2] * b
        )
    }

    fun applyCvd(m: FloatArray) { cvd = Mat3.mul(m, cvd) }

    // ── aggregation helpers ─

    fun limitField(radiusDeg: Float, edgeDeg: Float) {
        // The narrowest field wins and brings its own edge width; an equal radius keeps the
        // earlier edge.
        if (radiusDeg < tunnelDeg) {
            tunnelDeg = radiusDeg
            tunnelEdgeDeg = edgeDeg
        }
    }

    /** Accommodation only ever decreases: the smaller amplitude wins. */
    fun limitAccommodation(amplitude: Float) {
        accommodationD = minOf(accommodationD, amplitude)
    }

    /** The largest central scotoma brings its density; a smaller one can only raise the density. */
    fun centralScotoma(radiusDeg: Float, density: Float) {
        // Order matters: (5, 0.5) then (3, 0.8) gives radius 5 with density 0.8, but (3, 0.8) then
        // (5, 0.5) gives density 0.5. A radius of zero or less changes nothing.
        if (radiusDeg > centralDeg) { centralDeg = radiusDeg; centralDensity = density }
        else if (radiusDeg > 0f) centralDensity = maxOf(centralDensity, density)
    }

    fun addStreaks(strength: Float, lengthDeg: Float) {
        // An equal strength keeps the earlier streak length.
        if (strength > streaks) { streaks = strength; streakLengthDeg = lengthDeg }
    }

    /**
     * Contributions add up to a cap of 1.5, so 1.0 plus 0.8 gives 1.5.
     */
    fun addGlare(g: Float) { glare = minOf(1.5f, glare + g) }
    fun darkScotoma(d: Float) { scotomaDark = maxOf(scotomaDark, d) }
    fun addTrail(t: Float) { trail = maxOf(trail, t) }
    fun addFloaters(f: Float) { floaters = maxOf(floaters, f) }
    fun addPhotophobia(p: Float) { photophobia = maxOf(photophobia, p) }
}
