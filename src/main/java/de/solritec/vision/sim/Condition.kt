/*
 * Catalogue of simulated visual disorders. Each enum constant turns a slider share s (0..1) and a
 * variant index into changes on a shared SimParams object through apply, and into a short German
 * status text through label. Several constants can write into the same SimParams. Fields set here
 * through maxOf keep the strongest contribution, `+=` and `-=` fields add up, and plain
 * assignments (axes, offsets, sides, pupil overrides) keep whatever the last applied constant
 * wrote, so the order of apply calls matters for those. Labels reuse the same private formulas as
 * apply so that text and effect agree. Only label receives the pupil diameter, which feeds the
 * defocus-based visus estimates from Optics.
 */
package de.solritec.vision.sim

import java.util.Locale
import kotlin.math.exp
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * Locale.GERMANY formats with a decimal comma, so fmt(1.5f) gives "1,50" and fmt(0.35f, 1) gives
 * "0,4" (the value is rounded, not cut off).
 */
private val GERMAN: Locale = Locale.GERMANY

/** Deutsche Dezimalformatierung mit Komma. */
fun fmt(v: Float, decimals: Int = 2): String = "%.${decimals}f".format(GERMAN, v)

/** Entfernung in m, unter einem Meter in cm. */
fun distance(m: Float): String = if (m >= 1f) "${fmt(m, 1)} m" else "${fmt(m * 100, 0)} cm"

/** Kurzlabel einer Farbsehschwäche: ab 99 % als Anopie, sonst Anomalie mit Prozentwert. */
internal fun cvdLabel(anomaly: String, anopia: String, s: Float): String =
    if (s >= 0.99f) "$anopia (100 %)" else "$anomaly · ${fmt(s * 100, 0)} %"

/** Übernimmt die Nystagmus-Werte nur, wenn die Amplitude größer ist als die bisherige. */
internal fun nystagmus(p: SimParams, amp: Float, hz: Float, jerk: Boolean) {
    // The comparison is strict, so an equal amplitude from a later caller leaves the earlier rate
    // and jerk flag in place. For example, ALBINISM at s = 0.5 writes 0.8°, and a later
    // ACHROMATOPSIA call with 0.25° changes nothing. Constants that assign the nystagmus fields
    // directly (NYSTAGMUS, OSCILLOPSIA) bypass this rule.
    if (p.nystagmusAmpDeg < amp) {
        p.nystagmusAmpDeg = amp
        p.nystagmusHz = hz
        p.nystagmusJerk = jerk
    }
}

/**
 * The variant index passed to apply and label is a position in variants. Several constants index
 * arrays or branch on it directly; HYPEROPIA reads ages[variant], for example, so an index outside
 * 0 until variants.size throws or falls into an else branch. Constants with an empty variants list
 * ignore the index.
 */
enum class Condition(
    val title: String,
    val subtitle: String,
    val category: Category,
    val defaultSeverity: Float,
    val variants: List<String> = emptyList(),
    /** Ob der Regler einen gradierten Schweregrad (Beschreibung + Visus) hat. */
    val graded: Boolean = true,
) {

    // ---------- Farbsehen ----------
    PROTAN("Protan", "Rotschwäche / Rotblindheit", Category.COLOR, 1.0f) {
        // cvdLabel switches to the anopia wording from s ≥ 0.99. s = 1 gives "Protanopie (100 %)"
        // and s = 0.5 gives "Protanomalie · 50 %".
        override fun label(s: Float, variant: Int, pupilMm: Float) =
            cvdLabel("Protanomalie", "Protanopie", s)
        override fun apply(s: Float, variant: Int, p: SimParams) {
            // The Machado matrix is interpolated at exactly the slider share, so s = 0 passes the
            // identity row and leaves colours unchanged.
            p.applyCvd(Machado.matrix(Machado.PROTAN, s))
        }
    },
    /**
     * The default share of 0.7 starts this constant as a strong anomaly, not as a full anopia like
     * PROTAN and TRITAN.
     */
    DEUTAN("Deutan", "Grünschwäche / Grünblindheit", Category.COLOR, 0.7f) {
        override fun label(s: Float, variant: Int, pupilMm: Float) =
            cvdLabel("Deuteranomalie", "Deuteranopie", s)
        override fun apply(s: Float, variant: Int, p: SimParams) {
            p.applyCvd(Machado.matrix(Machado.DEUTAN, s))
        }
    },
    TRITAN("Tritan", "Blauschwäche / Blaublindheit", Category.COLOR, 1.0f) {
        override fun label(s: Float, variant: Int, pupilMm: Float) =
            cvdLabel("Tritanomalie", "Tritanopie", s)
        override fun apply(s: Float, variant: Int, p: SimParams) {
            p.applyCvd(Machado.matrix(Machado.TRITAN, s))
        }
    },
    /**
     * graded = false and neither label nor apply reads s. Only the variant sets the strength:
     * "komplett" maps to severity 1 and visus 0.10, "inkomplett" to 0.6 and 0.25.
     */
    ACHROMATOPSIA("Achromatopsie", "Totale Farbenblindheit", Category.COLOR, 1.0f,
        listOf("komplett", "inkomplett"), graded = false) {
        override fun label(s: Float, variant: Int, pupilMm: Float): String {
            val zapf = if (variant == 0) "keine Zapfenfunktion" else "Restfunktion der Zapfen"
            return "$zapf · Visus ≈ ${fmt(visus(variant))}"
        }
        private fun severity(variant: Int) = if (variant == 0) 1f else 0.6f
        private fun visus(variant: Int) = if (variant == 0) 0.10f else 0.25f
        override fun apply(s: Float, variant: Int, p: SimParams) {
            val sev = severity(variant)
            // maxOf keeps a stronger achromat value already written by another constant, such as
            // CEREBRAL_ACHROMATOPSIA at full share.
            p.achromat = maxOf(p.achromat, sev)
            // Photophobie, Blendung, stark reduzierte Sehschärfe
            p.addPhotophobia(0.7f * sev)
            p.addGlare(0.3f * sev)
            // The same visus helper feeds the label, so the displayed "Visus ≈ 0,10" matches the
            // value handed to addAcuityLoss.
            p.addAcuityLoss(visus(variant))
            // Fovea zapfenfrei → zentrales Dunkelskotom
            p.centralScotoma(0.8f, 0.55f * sev)
            nystagmus(p, 0.25f * sev, 4f, false)
        }
    },

    // ---------- Refraktionsfehler ----------
    MYOPIA("Kurzsichtigkeit", "Myopie (unkorrigiert)", Category.REFRACTION, 0.33f) {
        // d runs from 0.25 to 8 dpt and is never zero, so 1/d is always finite. At the default
        // 0.33: d = 2.81, far point 1/2.81 = 0.356 m, shown as "36 cm" because distance switches
        // to cm below one metre.
        override fun label(s: Float, variant: Int, pupilMm: Float): String {
            val d = dioptres(s)
            return "−${fmt(d, 2)} dpt · Fernpunkt ${distance(1f / d)} · Visus Ferne ≈ ${fmt(Optics.visusForDefocus(d, pupilMm))}"
        }
        private fun dioptres(s: Float) = 0.25f + 7.75f * s
        override fun apply(s: Float, variant: Int, p: SimParams) {
            // Subtracting makes myopia negative refraction. Other constants also shift refractionD
            // (nuclear CATARACT, KERATOCONUS, CSNB, CENTRAL_SEROUS), and the shifts add up.
            p.refractionD -= dioptres(s)
        }
    },
    HYPEROPIA("Weitsichtigkeit", "Hyperopie (unkorrigiert)", Category.REFRACTION, 0.45f,
        listOf("20 Jahre", "40 Jahre", "55 Jahre")) {
        // The ages are indexed by variant and must stay in the same order as the variant names.
        // With accommodationAmplitude they give 12.5, 6.5 and 2.0 dpt.
        private val ages = floatArrayOf(20f, 40f, 55f)
        private fun dioptres(s: Float) = 0.5f + 5.5f * s
        override fun label(s: Float, variant: Int, pupilMm: Float): String {
            val d = dioptres(s)
            // The amplitude limits how much of the hyperopia the eye can focus away. At the
            // default s = 0.45, d = 2.975 dpt.
            val amp = Optics.accommodationAmplitude(ages[variant])
            // Akkommodation spannt Richtung Nahpunkt — aber nur bis zur Amplitude.
            val rFar = Optics.equivalentDefocus(Optics.meridianDefocus(0f, d, 0f, amp))
            // The 2.5 dpt object vergence is the 40 cm reading distance (1/0.4 m). For age 55 the
            // demand becomes 5.475 dpt against 2.0 dpt of accommodation, leaving 3.475 dpt of
            // blur.
            val rNear = Optics.equivalentDefocus(Optics.meridianDefocus(2.5f, d, 0f, amp))
            return "+${fmt(d, 2)} dpt · Visus Ferne ≈ ${fmt(Optics.visusForDefocus(rFar, pupilMm))} · " +
                "Lesen (40 cm) ≈ ${fmt(Optics.visusForDefocus(rNear, pupilMm))}"
        }
        override fun apply(s: Float, variant: Int, p: SimParams) {
            p.refractionD += dioptres(s)
            // apply uses the same age table as label, so the simulation and the shown far and near
            // visus share one accommodation limit.
            p.limitAccommodation(Optics.accommodationAmplitude(ages[variant]))
        }
    },
    PRESBYOPIA("Alterssichtigkeit", "Presbyopie", Category.REFRACTION, 0.40f) {
        // s maps linearly to ages 40..80. From age 60 (s = 0.5) accommodationAmplitude reaches its
        // 0.5 dpt floor, so the amplitude stops changing above that share.
        private fun age(s: Float) = 40f + 40f * s
        override fun label(s: Float, variant: Int, pupilMm: Float): String {
            // Example at s = 0.4: age 56, amplitude 18.5 − 16.8 = 1.7 dpt, near point 1/1.7 = 0.59
            // m, shown as "59 cm". At the floor of 0.5 dpt the near point is shown as "2,0 m".
            val amp = Optics.accommodationAmplitude(age(s))
            return "Alter ${age(s).roundToInt()} J. · Akkommodation ${fmt(amp, 1)} dpt · Nahpunkt ${distance(1f / amp)}"
        }
        override fun apply(s: Float, variant: Int, p: SimParams) {
            val a = age(s)
            p.limitAccommodation(Optics.accommodationAmplitude(a))
            // Mit fortschreitender Linsenverhärtung zusätzliche Alterseffekte
            val k = a - 25f
            // The factor runs from 0.9025 at age 40 to 0.6425 at age 80.
            p.pupilScale *= (1f - 0.0065f * k).coerceAtLeast(0.55f)
            // Red stays unchanged, green drops to 0.9175 and blue to 0.725 at age 80, so the blue
            // channel loses light fastest.
            p.multiplyTransmission(1f, 1f - 0.0015f * k, 1f - 0.005f * k)
            // Brightness falls to 0.835 at age 80, and added straylight reaches 0.11.
            p.brightness *= (1f - 0.003f * k)
            p.addStraylight(0.002f * k)
        }
    },
    ASTIGMATISM("Hornhautverkrümmung", "Astigmatismus", Category.REFRACTION, 0.4f,
        listOf("Achse 0°", "Achse 45°", "Achse 90°", "Achse 135°")) {
        // d runs from 0.25 to 4 dpt of cylinder.
        private fun dioptres(s: Float) = 0.25f + 3.75f * s
        override fun label(s: Float, variant: Int, pupilMm: Float): String {
            val d = dioptres(s)
            // Effektiver Defokus des Zylinders für den Visus
            val rEff = d / sqrt(2.0).toFloat()
            return "${fmt(d, 2)} dpt Zylinder · Visus ≈ ${fmt(Optics.visusForDefocus(rEff, pupilMm))}"
        }
        override fun apply(s: Float, variant: Int, p: SimParams) {
            p.cylinderD += dioptres(s)
            // The variants are spaced 45° apart (0, 45, 90, 135). The axis is assigned, not
            // combined, so a KERATOCONUS applied later replaces it with 60°.
            p.cylinderAxisDeg = variant * 45f
        }
    },

    // ---------- Vordere Augenabschnitte ----------
    CATARACT("Grauer Star", "Katarakt", Category.FRONT, 0.5f,
        listOf("Kernkatarakt", "Hintere Schale", "Rinde")) {
        // Each variant has its own log-linear visus slope. At s = 0.5: nuclear 10^−0.5 ≈ 0.32,
        // posterior 10^−0.45 ≈ 0.35, cortical 10^−0.3 ≈ 0.50.
        private fun visus(s: Float, variant: Int) = when (variant) {
            0 -> 10f.pow(-1.0f * s)
            1 -> 10f.pow(-0.9f * s)
            else -> 10f.pow(-0.6f * s)
        }
        // The stage text only reads s, so all three variants share the same thresholds at 0.30 and
        // 0.65.
        private fun stage(s: Float) = when {
            s < 0.30f -> "beginnend"
            s < 0.65f -> "fortgeschritten"
            else -> "reif"
        }
        override fun label(s: Float, variant: Int, pupilMm: Float) =
            "${stage(s)} · Visus ≈ ${fmt(visus(s, variant))}"
        override fun apply(s: Float, variant: Int, p: SimParams) {
            p.addAcuityLoss(visus(s, variant))
            p.scaleContrast(1f - 0.3f * s)
            p.saturation *= (1f - 0.25f * s)
            // The cortical form gets the stronger haze variation (0.8 against 0.4), and maxOf
            // keeps a higher value from elsewhere.
            p.hazeVariation = maxOf(p.hazeVariation, if (variant == 2) 0.8f else 0.4f)
            when (variant) {
                0 -> { // Kernkatarakt: Vergilbung + Gelbschleier
                    // The nuclear form adds a myopic shift of up to −1.25 dpt at s = 1, on top of
                    // any other refraction.
                    p.refractionD -= 1.25f * s
                    p.addStraylight(0.45f * s)
                    p.addGlare(0.35f * s)
                    // Blue transmission drops to 0.5 at s = 1 and green to 0.88, which yellows the
                    // image.
                    p.multiplyTransmission(1f, 1f - 0.12f * s, 1f - 0.5f * s)
                }
                1 -> { // Hintere Schale: starke Blendung
                    p.addStraylight(0.55f * s)
                    p.addGlare(0.9f * s)
                    p.multiplyTransmission(1f, 1f - 0.04f * s, 1f - 0.12f * s)
                }
                else -> { // Rinde (senil): Speichen in der Peripherie
                    p.addStraylight(0.4f * s)
                    p.addGlare(0.6f * s)
                    p.halo = maxOf(p.halo, 0.3f * s)
                    p.multiplyTransmission(1f, 1f - 0.03f * s, 1f - 0.1f * s)
                    // The ghost strength combines through maxOf, but the ghost offsets are
                    // assigned. Whichever of CATARACT, KERATOCONUS or CORNEAL_SCAR is applied last
                    // decides the direction.
                    p.ghost = maxOf(p.ghost, 0.35f * s)
                    p.ghostDxDeg = 0.35f * s
                    p.ghostDyDeg = 0.15f * s
                    // The second argument grows from 3 to 7 with s.
                    p.addStreaks(0.8f * s, 3f + 4f * s)
                }
            }
        }
    },
    KERATOCONUS("Keratokonus", "Kegelförmige Hornhaut", Category.FRONT, 0.5f) {
        private fun visus(s: Float) = 10f.pow(-1.0f * s)
        override fun label(s: Float, variant: Int, pupilMm: Float): String {
            // Four equal-looking bands with cut points at 0.30, 0.60 and 0.85. The visus uses the
            // same 10^−s curve as nuclear cataract.
            val stufe = when {
                s < 0.30f -> "Stadium 1"
                s < 0.60f -> "Stadium 2"
                s < 0.85f -> "Stadium 3"
                else -> "Stadium 4"
            }
            return "$stufe · Visus ≈ ${fmt(visus(s))}"
        }
        override fun apply(s: Float, variant: Int, p: SimParams) {
            // Myope Fehlsichtigkeit, die nicht durch normale Brillengläser korrigierbar ist
            p.refractionD -= 1.5f * s
            p.cylinderD += 3.0f * s
            p.cylinderAxisDeg = 60f
            // The ghost offset is mostly vertical (−0.55 s against 0.12 s horizontally) and grows
            // with s.
            p.ghost = maxOf(p.ghost, 0.9f * s)
            p.ghostDxDeg = 0.12f * s
            p.ghostDyDeg = -0.55f * s
            p.addStreaks(0.6f * s, 2f + 3f * s)
            p.addGlare(0.35f * s)
            p.addStraylight(0.15f * s)
            p.scaleContrast(1f - 0.25f * s)
        }
    },
    CORNEAL_EDEMA("Hornhautödem", "Fuchs-Endotheldystrophie", Category.FRONT, 0.5f,
        listOf("morgens", "nachmittags")) {
        // The afternoon factor 0.45 flattens the visus curve. At s = 1: morning 10^−0.8 ≈ 0.16,
        // afternoon 10^−0.36 ≈ 0.44.
        private fun visus(s: Float, variant: Int) = 10f.pow(-0.8f * s * factor(variant))
        private fun factor(variant: Int) = if (variant == 0) 1f else 0.45f
        override fun label(s: Float, variant: Int, pupilMm: Float): String {
            // Halo-Durchmesser wächst mit der Quellstärke (je stärker die Schwellung,
            // desto größer der Regenbogenkranz um Lichtquellen).
            val haloDeg = 3f + 3f * s
            return "Halos ≈ ${fmt(haloDeg, 0)}° · Visus ≈ ${fmt(visus(s, variant))}"
        }
        override fun apply(s: Float, variant: Int, p: SimParams) {
            // Halo-Strenge skaliert mit Ödem-Stärke.
            p.halo = maxOf(p.halo, 0.4f + 0.6f * s * factor(variant))
            // Halo-Größe selbst wächst — stärkerer Ödem → größere Ringe.
            p.haloRadiusDeg = 3f + 3f * s
            p.addStraylight(0.4f * s * factor(variant))
            p.addGlare(0.4f * s * factor(variant))
            p.addAcuityLoss(visus(s, variant))
            p.scaleContrast(1f - 0.3f * s * factor(variant))
        }
    },
    DRY_EYE("Trockenes Auge", "Sicca-Syndrom", Category.FRONT, 0.5f,
        listOf("mit Lidschlag", "ohne Lidschlag")) {
        override fun label(s: Float, variant: Int, pupilMm: Float): String {
            // The break-up time runs from 7 s at s = 0 to 2 s at s = 1. s = 0.5 shows "5 s" after
            // rounding 4.5.
            val t = 7f - 5f * s
            return "Tränenfilm reißt nach ≈ ${fmt(t, 0)} s auf"
        }
        override fun apply(s: Float, variant: Int, p: SimParams) {
            // Filmstabilität sinkt mit Schwere; 2 Sek. = sehr trocken
            p.tearFilm = maxOf(p.tearFilm, 0.3f + 0.7f * s)
            // The blink flag is assigned outright: variant 0 turns it on and variant 1 turns it
            // off, even if another constant set it before.
            p.blink = (variant == 0)
            p.addPhotophobia(0.2f * s)
        }
    },
    FLOATERS("Glaskörpertrübungen", "Mouches volantes", Category.RETINA, 0.5f) {
        // The label only has two buckets, split at s = 0.5.
        override fun label(s: Float, variant: Int, pupilMm: Float) =
            if (s < 0.5f) "vereinzelt" else "ausgeprägt"
        override fun apply(s: Float, variant: Int, p: SimParams) {
            // The floater amount never falls below 0.2, even at s = 0.
            p.addFloaters(0.2f + 0.8f * s)
        }
    },

    // ---------- Netzhaut & Makula ----------
    AMD("Makuladegeneration", "AMD", Category.RETINA, 0.5f, listOf("trocken", "feucht")) {
        // Below s = 0.12 there is no scotoma (early drusen stage). Above that it grows linearly
        // from 1° to 12°. At s = 0.5: 1 + 11 × 0.38 / 0.88 ≈ 5.75°.
        private fun scotoma(s: Float) =
            if (s < 0.12f) 0f else 1f + 11f * (s - 0.12f) / 0.88f // Grad
        private fun visus(s: Float) = 10f.pow(-1.4f * s)
        override fun label(s: Float, variant: Int, pupilMm: Float): String {
            val sk = scotoma(s)
            // The exact comparison with 0f is reliable here, because scotoma returns the literal
            // 0f for every s below 0.12.
            return if (sk == 0f) "Frühform (Drusen) · Visus ≈ ${fmt(visus(s))}"
            else "Zentralskotom ≈ ${fmt(sk, 0)}° · Visus ≈ ${fmt(visus(s))}"
        }
        override fun apply(s: Float, variant: Int, p: SimParams) {
            p.centralScotoma(scotoma(s), 1f)
            p.scaleContrast(1f - 0.35f * s)
            // Night blindness never falls below 0.25, even in the early form.
            p.nightBlind = maxOf(p.nightBlind, 0.25f + 0.35f * s)
            if (variant == 0) { // trocken: schwache Metamorphopsie, helleres Skotom
                p.metamorphopsia = maxOf(p.metamorphopsia, 0.3f * s)
                // The dry form gets a lighter scotoma (0.3) than the wet form (0.7).
                p.darkScotoma(0.3f)
            } else {            // feucht: starke Metamorphopsie, dunkles Skotom
                p.metamorphopsia = maxOf(p.metamorphopsia, 0.5f + 0.5f * s)
                p.darkScotoma(0.7f)
            }
            // The visus loss is only passed while no scotoma is drawn, that is, in the early form.
            if (s < 0.12f) p.addAcuityLoss(visus(s))
        }
    },
    STARGARDT("Morbus Stargardt", "Juvenile Makuladystrophie", Category.RETINA, 0.5f) {
        // The scotoma grows linearly from 1° to 10°.
        private fun scotoma(s: Float) = 1f + 9f * s
        override fun label(s: Float, variant: Int, pupilMm: Float) =
            "Zentralskotom ≈ ${fmt(scotoma(s), 0)}° · Visus ≈ ${fmt(10f.pow(-(0.5f + 0.8f * s)))}"
        override fun apply(s: Float, variant: Int, p: SimParams) {
            // Density runs from 0.85 to 1.0, and the dark-scotoma value 0.2 is fixed.
            p.centralScotoma(scotoma(s), 0.85f + 0.15f * s)
            p.darkScotoma(0.2f)
            p.addPhotophobia(0.35f * s)
            p.scaleContrast(1f - 0.3f * s)
        }
    },
    DIABETIC("Diabetische Retinopathie", "Netzhautschäden bei Diabetes", Category.RETINA, 0.5f) {
        // Example: s = 0.5 gives 10^−0.4 ≈ 0.40.
        private fun visus(s: Float) = 10f.pow(-0.8f * s)
        override fun label(s: Float, variant: Int, pupilMm: Float): String {
            val stufe = when {
                s < 0.25f -> "mild"
                s < 0.5f -> "mäßig"
                s < 0.75f -> "schwer"
                else -> "proliferativ"
            }
            return "$stufe · Visus ≈ ${fmt(visus(s))}"
        }
        override fun apply(s: Float, variant: Int, p: SimParams) {
            // Schweregrad 0..1 = mild .. proliferativ
            p.diabetic = maxOf(p.diabetic, s)
            p.addAcuityLoss(visus(s))
            // Kleine Nicht-Perfusionsbereiche um die Fovea
            p.centralScotoma(2f + 4f * s, 0.25f * s)
            p.metamorphopsia = maxOf(p.metamorphopsia, 0.25f * s)
            p.scaleContrast(1f - 0.25f * s)
            // A mild tritan shift: at s = 1 the Machado table is read at severity 0.3, that is,
            // its fourth row.
            val m = Machado.matrix(Machado.TRITAN, 0.3f * s)
            p.applyCvd(m)
            // Floaters only appear above s = 0.6 and are rescaled to 0..1. For example, s = 0.8
            // gives 0.5.
            if (s > 0.6f) p.addFloaters((s - 0.6f) / 0.4f)
        }
    },
    RETINITIS_PIGMENTOSA("Retinitis pigmentosa", "Röhrengesichtsfeld & Nachtblindheit", Category.RETINA, 0.6f) {
        // The field radius falls exponentially from 70°. s = 0.4 gives ≈ 17°, s = 1 gives ≈ 2°.
        private fun radius(s: Float) = 70f * exp(-3.5600f * s)
        override fun label(s: Float, variant: Int, pupilMm: Float): String {
            // Below s = 0.4 the label describes the ring. The inner edge is 25 − 22 s and the
            // outer edge 31 + 22 s, so s = 0.2 shows "21–35°".
            if (s < 0.4f) {
                val a = 31f + 22f * s
                val i = 28f - (3f + 22f * s)
                return "Ringskotom ≈ ${fmt(i, 0)}–${fmt(a, 0)}°"
            }
            return "Restgesichtsfeld ≈ ${fmt(radius(s), 0)}° Radius"
        }
        override fun apply(s: Float, variant: Int, p: SimParams) {
            // Between s = 0.4 and 0.6 the ring and the field limit both apply. Above 0.6 only the
            // narrowing field remains.
            if (s < 0.6f) {
                p.ringRadiusDeg = 28f
                p.ringWidthDeg = 6f + 45f * s
                p.ringDensity = maxOf(p.ringDensity, 0.6f + 0.6f * s)
            }
            if (s >= 0.4f) {
                val r = radius(s)
                // The second argument is a quarter of the radius, but at least 1, so small
                // residual fields keep a 1° value.
                p.limitField(r, maxOf(1f, 0.25f * r))
            }
            // Night blindness starts at 0.5 even for the mildest setting.
            p.nightBlind = maxOf(p.nightBlind, 0.5f + 0.5f * s)
            p.addGlare(0.3f * s)
            p.addStraylight(0.1f * s)
            p.scaleContrast(1f - 0.2f * s)
            p.darkScotoma(0.4f)
        }
    },
    RETINAL_DETACHMENT("Netzhautablösung", "Ablatio retinae", Category.RETINA, 0.4f,
        listOf("von unten-innen", "von oben", "von außen")) {
        override fun label(s: Float, variant: Int, pupilMm: Float) =
            if (s < 0.75f) "Makula anliegend – Notfall!" else "Makula abgelöst – Notfall!"
        override fun apply(s: Float, variant: Int, p: SimParams) {
            // The detachment level combines through maxOf, while the direction vector is assigned
            // per variant. The three vectors are (−0.6, −0.8), (0, 1) and (1, 0), each of unit
            // length.
            p.detachment = maxOf(p.detachment, s)
            when (variant) {
                0 -> {
                    p.detachDirX = -0.6f
                    p.detachDirY = -0.8f
                }
                1 -> {
                    p.detachDirX = 0f
                    p.detachDirY = 1f
                }
                else -> {
                    p.detachDirX = 1f
                    p.detachDirY = 0f
                }
            }
            // Photopsia weakens as the detachment progresses, from 1.0 at s = 0 to 0.5 at s = 1.
            p.photopsia = maxOf(p.photopsia, 1f - 0.5f * s)
            p.addFloaters(0.35f)
            // Above s = 0.75 a fixed visus of 0.1 is passed, matching the "Makula abgelöst" label.
            if (s >= 0.75f) p.addAcuityLoss(0.1f)
        }
    },
    ALBINISM("Albinismus", "Okulärer / okulokutaner Albinismus", Category.RETINA, 0.5f) {
        // Example: s = 0.5 gives 10^−0.65 ≈ 0.22.
        private fun visus(s: Float) = 10f.pow(-(0.3f + 0.7f * s))
        override fun label(s: Float, variant: Int, pupilMm: Float) =
            "Visus ≈ ${fmt(visus(s))}"
        override fun apply(s: Float, variant: Int, p: SimParams) {
            p.addAcuityLoss(visus(s))
            p.addPhotophobia(0.5f * s)
            p.addStraylight(0.25f * s)
            p.addGlare(0.5f * s)
            // The nystagmus amplitude runs from 0.4° to 1.2° at 4 Hz, pendular.
            nystagmus(p, 0.4f + 0.8f * s, 4f, false)
        }
    },
    GLAUCOMA("Grüner Star", "Glaukom", Category.NERVE, 0.45f) {
        // The label has four bands split at 0.25, 0.50 and 0.75.
        override fun label(s: Float, variant: Int, pupilMm: Float) = when {
            s < 0.25f -> "Frühstadium (bogenförmiger Ausfall)"
            s < 0.50f -> "mäßig (Bjerrum-Skotom, nasaler Sprung)"
            s < 0.75f -> "fortgeschritten"
            else -> "Endstadium (zentrale Restinsel)"
        }
        override fun apply(s: Float, variant: Int, p: SimParams) {
            p.glaucoma = maxOf(p.glaucoma, s)
            p.scaleContrast(1f - 0.15f * s)
            p.brightness *= (1f - 0.12f * s)
            p.nightBlind = maxOf(p.nightBlind, 0.2f * s)
            // Die Sehschärfe sinkt erst im Endstadium.
            if (s > 0.85f) {
                // The visus falls linearly from 1.0 at s = 0.85 to 0.55 at s = 1. For example, s =
                // 0.9 gives 0.85.
                p.addAcuityLoss(1f - (s - 0.85f) * 3f)
            }
        }
    },

    OPTIC_NEURITIS("Optikusneuritis", "Sehnervenentzündung", Category.NERVE, 0.5f,
        listOf("Neuritis (z. B. MS)", "LHON")) {
        // Variant 1 (LHON) has a larger radius, 5° to 17°, against 3° to 10° for variant 0.
        private fun radius(s: Float, variant: Int) = if (variant == 0) 3f + 7f * s else 5f + 12f * s
        // The steeper exponent for variant 1 gives visus 10^−1.4 ≈ 0.04 at s = 1, against 0.10 for
        // variant 0.
        private fun visus(s: Float, variant: Int) = 10f.pow(-(if (variant == 0) 1.0f else 1.4f) * s)
        override fun label(s: Float, variant: Int, pupilMm: Float) =
            "Zentralskotom ≈ ${fmt(radius(s, variant), 0)}° · Visus ≈ ${fmt(visus(s, variant))}"
        override fun apply(s: Float, variant: Int, p: SimParams) {
            // LHON: fast Schwarz, akute Sehverschlechterung
            p.centralScotoma(radius(s, variant), if (variant == 0) 0.45f + 0.4f * s else 0.85f + 0.15f * s)
            // Sehnervenschädigung quittiert jede Farbe, nicht nur Rot → generelle Entsättigung
            p.saturation *= (1f - 0.6f * s)
            // redDesaturation combines through maxOf, while saturation is multiplied, so repeated
            // or combined constants desaturate further.
            p.redDesaturation = maxOf(p.redDesaturation, 0.9f * s)
            // Helligkeitsverlust bei Neuritis
            if (variant == 0) p.brightness *= (1f - 0.3f * s)
            p.scaleContrast(1f - 0.45f * s)
            p.addAcuityLoss(visus(s, variant))
        }
    },
    HEMIANOPIA("Hemianopsie", "Halbseitiger Gesichtsfeldausfall", Category.NERVE, 1.0f,
        listOf("links", "rechts", "oben links", "oben rechts", "unten links", "unten rechts"),
        graded = false) {
        override fun label(s: Float, variant: Int, pupilMm: Float): String {
            // Variants 0 and 1 are full halves. Indices 2..5 all share the single quadrant text.
            val seite = if (variant < 2) (if (variant == 0) "links" else "rechts") else null
            return if (seite != null) "Homonyme Hemianopsie nach $seite" else "Quadrantenanopsie"
        }
        override fun apply(s: Float, variant: Int, p: SimParams) {
            // Even indices (0, 2, 4) are left and odd ones (1, 3, 5) right, so the variant order
            // must keep alternating sides.
            val side = if (variant % 2 == 0) -1f else 1f
            p.hemiSide = side
            // Variants 0 and 1 get quadrant 0 (whole half), 2 and 3 upper (+1), 4 and 5 lower
            // (−1).
            p.hemiQuadrant = when (variant) {
                2 -> 1f; 3 -> 1f          // oben
                4 -> -1f; 5 -> -1f        // unten
                else -> 0f
            }
            // graded = false, yet the slider share becomes the density directly, with a default of
            // 1.0. CHIASM writes the same hemi fields, and the last one applied wins.
            p.hemiDensity = s
            p.hemiSparingDeg = 1.5f
        }
    },
    DIPLOPIA("Doppelbilder", "Diplopie", Category.BRAIN, 0.3f,
        listOf("waagrecht", "senkrecht", "schräg")) {
        // The separation runs from 0.5° to 8°.
        private fun sep(s: Float) = 0.5f + 7.5f * s
        override fun label(s: Float, variant: Int, pupilMm: Float) =
            "Abstand ≈ ${fmt(sep(s), 1)}° (≈ ${fmt(sep(s) / 0.5729f, 0)} pdpt)"
        override fun apply(s: Float, variant: Int, p: SimParams) {
            val d = sep(s)
            // The diplopia strength is set to full whatever s is, so s only controls the
            // separation.
            p.diplopia = 1f
            when (variant) {
                0 -> {
                    p.diplopiaDxDeg = d
                    p.diplopiaDyDeg = 0f
                }
                1 -> {
                    p.diplopiaDxDeg = d * 0.1f
                    p.diplopiaDyDeg = d
                }
                else -> {
                    // Both components at 0.7 d give a diagonal offset of about 0.99 d in length.
                    p.diplopiaDxDeg = d * 0.7f
                    p.diplopiaDyDeg = d * 0.7f
                }
            }
        }
    },
    NYSTAGMUS("Nystagmus", "Augenzittern", Category.BRAIN, 0.4f,
        listOf("Pendelnystagmus", "Rucknystagmus")) {
        // The amplitude runs from 0.3° to 3°. The rate is 4 Hz for the pendular form and 2.5 Hz
        // for the jerk form.
        private fun amp(s: Float) = 0.3f + 2.7f * s
        private fun hz(variant: Int) = if (variant == 0) 4f else 2.5f
        override fun label(s: Float, variant: Int, pupilMm: Float) =
            "Amplitude ±${fmt(amp(s), 1)}° · ${fmt(hz(variant), 1)} Hz"
        override fun apply(s: Float, variant: Int, p: SimParams) {
            // Assigned directly rather than through nystagmus(), so this overwrites a larger
            // amplitude written earlier. A later nystagmus() call with a larger amplitude can
            // still replace it.
            p.nystagmusAmpDeg = amp(s)
            p.nystagmusHz = hz(variant)
            p.nystagmusJerk = variant == 1
            // The visus falls linearly, down to 0.4 at s = 1.
            p.addAcuityLoss(1f - 0.6f * s)
        }
    },
    MIGRAINE_AURA("Migräne-Aura", "Flimmerskotom", Category.BRAIN, 1.0f, graded = false) {
        // The label is fixed and does not depend on s or the variant.
        override fun label(s: Float, variant: Int, pupilMm: Float) =
            "Zeitraffer: ≈ 20 min in 40 s"
        override fun apply(s: Float, variant: Int, p: SimParams) {
            // The aura level starts at 0.4, even at s = 0.
            p.aura = maxOf(p.aura, 0.4f + 0.6f * s)
        }
    },
    VISUAL_SNOW("Visual Snow", "Visual-Snow-Syndrom", Category.BRAIN, 0.6f) {
        override fun label(s: Float, variant: Int, pupilMm: Float) =
            if (s < 0.5f) "leicht" else "ausgeprägt"
        override fun apply(s: Float, variant: Int, p: SimParams) {
            p.visualSnow = maxOf(p.visualSnow, 0.3f + 0.7f * s)
            p.addTrail(0.5f * s)
            p.addPhotophobia(0.2f * s)
            p.nightBlind = maxOf(p.nightBlind, 0.2f * s)
            p.addFloaters(0.15f * s)
        }
    },
    AKINETOPSIA("Akinetopsie", "Bewegungsblindheit", Category.BRAIN, 0.6f) {
        // The frozen interval runs from 80 ms to 600 ms. The default s = 0.6 gives 392 ms.
        private fun hold(s: Float) = 80f + 520f * s
        override fun label(s: Float, variant: Int, pupilMm: Float) =
            "Standbild alle ≈ ${fmt(hold(s), 0)} ms"
        override fun apply(s: Float, variant: Int, p: SimParams) {
            p.strobeMs = maxOf(p.strobeMs, hold(s))
            p.addTrail(0.4f * s)
        }
    },

    // ---------- Farbsehen (weitere) ----------
    BLUE_CONE_MONOCHROMACY("Blauzapfen-Monochromasie", "Nur Stäbchen und Blauzapfen",
        Category.COLOR, 1.0f, graded = false) {
        // This visus is linear, not logarithmic: 1.0 down to 0.2 at s = 1.
        private fun visus(s: Float) = 1f - 0.8f * s
        override fun label(s: Float, variant: Int, pupilMm: Float) =
            "Visus ≈ ${fmt(visus(s))}"
        override fun apply(s: Float, variant: Int, p: SimParams) {
            // Grüne und rote Zapfen fehlen → nur tritano-ähnliches Restsehen
            p.applyCvd(Machado.matrix(Machado.PROTAN, s))
            p.applyCvd(Machado.matrix(Machado.DEUTAN, s))
            p.achromat = maxOf(p.achromat, 0.45f * s)
            p.addAcuityLoss(visus(s))
            p.addPhotophobia(0.5f * s)
            nystagmus(p, 0.2f * s, 4f, false)
        }
    },
    CEREBRAL_ACHROMATOPSIA("Zerebrale Achromatopsie", "Farbverlust nach Hirnschädigung",
        Category.COLOR, 1.0f,
        listOf("ganzes Gesichtsfeld", "linke Hälfte", "rechte Hälfte"), graded = false) {
        override fun label(s: Float, variant: Int, pupilMm: Float) =
            "Farben nur noch als Grautöne"
        override fun apply(s: Float, variant: Int, p: SimParams) {
            p.achromat = maxOf(p.achromat, s)
            p.achromatPhotopic = true
            // Variant 0 uses the whole field (0), variant 1 the left half (−1), variant 2 the
            // right half (+1).
            p.achromatSide = when (variant) {
                1 -> -1f
                2 -> 1f
                else -> 0f
            }
        }
    },
    AMBLYOPIA("Amblyopie", "Schwachsichtigkeit (Blick mit dem schwachen Auge)",
        Category.REFRACTION, 0.5f) {
        // Example: s = 0.5 gives 10^−0.6 ≈ 0.25.
        private fun visus(s: Float) = 10f.pow(-(0.2f + 0.8f * s))
        override fun label(s: Float, variant: Int, pupilMm: Float) =
            "Visus ≈ ${fmt(visus(s))}"
        override fun apply(s: Float, variant: Int, p: SimParams) {
            p.addAcuityLoss(visus(s))
            // Charakteristische Fixationsinstabilität
            p.jitterDeg = maxOf(p.jitterDeg, 0.04f + 0.14f * s)
            p.scaleContrast(1f - 0.2f * s)
        }
    },
    AFTER_CATARACT("Nachstar", "Trübung nach Grauer-Star-OP", Category.FRONT, 0.5f) {
        private fun visus(s: Float) = 10f.pow(-0.7f * s)
        override fun label(s: Float, variant: Int, pupilMm: Float) =
            "Visus ≈ ${fmt(visus(s))}"
        override fun apply(s: Float, variant: Int, p: SimParams) {
            p.addAcuityLoss(visus(s))
            p.addStraylight(0.5f * s)
            p.addGlare(0.8f * s)
            p.scaleContrast(1f - 0.3f * s)
            // Kunstlinse: kaum noch Akkommodation
            p.limitAccommodation(0.5f)
        }
    },
    MULTIFOCAL_IOL("Multifokallinse", "Kunstlinse mit mehreren Brennpunkten",
        Category.FRONT, 0.5f, graded = false) {
        override fun label(s: Float, variant: Int, pupilMm: Float) =
            "Halo-Ringe ≈ ${fmt(1.5f + 1.5f * s, 1)}° und ${fmt(2.9f + 2.9f * s, 1)}°"
        override fun apply(s: Float, variant: Int, p: SimParams) {
            p.halo = maxOf(p.halo, 0.6f + 0.4f * s)
            p.haloRadiusDeg = 1.5f + 1.5f * s
            p.haloRings = true
            p.addStraylight(0.08f + 0.1f * s)
            // The contrast factor runs from 0.9 down to 0.75, so even s = 0 reduces contrast.
            p.scaleContrast(1f - (0.1f + 0.15f * s))
        }
    },
    CORNEAL_SCAR("Hornhautnarbe", "Nach Entzündung oder Verletzung",
        Category.FRONT, 0.5f) {
        private fun visus(s: Float) = 10f.pow(-1.0f * s)
        override fun label(s: Float, variant: Int, pupilMm: Float) =
            "Visus ≈ ${fmt(visus(s))}"
        override fun apply(s: Float, variant: Int, p: SimParams) {
            p.addAcuityLoss(visus(s))
            p.addStraylight(0.6f * s)
            p.addGlare(0.5f * s)
            p.ghost = maxOf(p.ghost, 0.3f * s)
            // The ghost offsets are assigned, sharing the fields with CATARACT and KERATOCONUS;
            // the last constant applied decides them.
            p.ghostDxDeg = 0.3f * s
            p.ghostDyDeg = 0.2f * s
            p.addStreaks(0.6f * s, 3f + 3f * s)
            p.scaleContrast(1f - 0.35f * s)
            p.addPhotophobia(0.3f * s)
        }
    },
    ANIRIDIA("Aniridie", "Fehlende Regenbogenhaut", Category.FRONT, 0.6f,
        graded = false) {
        private fun visus(s: Float) = 10f.pow(-(0.5f + 0.5f * s))
        // The 9 mm in the label is fixed text that matches the override written in apply.
        override fun label(s: Float, variant: Int, pupilMm: Float) =
            "Visus ≈ ${fmt(visus(s))} · Pupille ≈ 9 mm"
        override fun apply(s: Float, variant: Int, p: SimParams) {
            // The pupil override is assigned. MYDRIASIS (5..8 mm) and ACUTE_GLAUCOMA (6 mm) write
            // the same field, and the last one applied wins.
            p.pupilOverrideMm = 9f
            p.addAcuityLoss(visus(s))
            p.addPhotophobia(0.8f * s)
            p.addStraylight(0.3f * s)
            p.addGlare(0.7f * s)
            nystagmus(p, 0.5f * s, 4f, false)
        }
    },
    ACUTE_GLAUCOMA("Akuter Glaukomanfall", "Winkelblock – augenärztlicher Notfall",
        Category.FRONT, 0.6f) {
        private fun visus(s: Float) = 10f.pow(-0.9f * s)
        override fun label(s: Float, variant: Int, pupilMm: Float) =
            "Regenbogen-Halos · Visus ≈ ${fmt(visus(s))}"
        override fun apply(s: Float, variant: Int, p: SimParams) {
            // Ödematöse Hornhaut: intensive bunte Halos, Trübung, erweiterte Pupille
            p.halo = maxOf(p.halo, 0.6f + 0.4f * s)
            // The halo radius runs from 3.5° to 5°.
            p.haloRadiusDeg = 3.5f + 1.5f * s
            p.addStraylight(0.5f * s)
            p.addAcuityLoss(visus(s))
            p.scaleContrast(1f - 0.4f * s)
            p.brightness *= (1f - 0.15f * s)
            p.pupilOverrideMm = 6f
        }
    },
    PTOSIS("Hängendes Oberlid", "Ptosis / Schlupflid", Category.FRONT, 0.4f) {
        override fun label(s: Float, variant: Int, pupilMm: Float): String {
            // The lid share 0.1 + 0.4 s is scaled by 85 for display. At the default s = 0.4 that
            // is 0.26 × 85 ≈ "22 %".
            val bedeckt = (0.1f + 0.4f * s) * 85f
            return "Lidrand verdeckt ≈ ${fmt(bedeckt, 0)} % des oberen Blickfelds"
        }
        override fun apply(s: Float, variant: Int, p: SimParams) {
            // The same share 0.1 + 0.4 s is stored, so the lid never covers less than 0.1 or more
            // than 0.5.
            p.ptosis = maxOf(p.ptosis, 0.1f + 0.4f * s)
        }
    },
    BLEPHAROSPASM("Lidkrampf", "Blepharospasmus", Category.FRONT, 0.5f) {
        // The label only has two buckets, split at s = 0.5.
        override fun label(s: Float, variant: Int, pupilMm: Float) =
            if (s < 0.5f) "gelegentlich" else "häufig und lang"
        override fun apply(s: Float, variant: Int, p: SimParams) {
            // The spasm level starts at 0.25, even at s = 0.
            p.blepharospasm = maxOf(p.blepharospasm, 0.25f + 0.75f * s)
            p.addPhotophobia(0.3f * s)
        }
    },

    // ---------- Netzhaut & Makula (weitere) ----------
    CONE_DYSTROPHY("Zapfendystrophie", "Zapfen gehen zugrunde", Category.RETINA, 0.5f) {
        // Example: s = 0.5 gives 10^−0.75 ≈ 0.18.
        private fun visus(s: Float) = 10f.pow(-(0.3f + 0.9f * s))
        override fun label(s: Float, variant: Int, pupilMm: Float) =
            "Visus ≈ ${fmt(visus(s))} · Farbsinn ${fmt(100f * (1f - 0.8f * s), 0)} %"
        override fun apply(s: Float, variant: Int, p: SimParams) {
            // Absterben der Zapfen: Zentralskotom, Restfarbsinn, extreme Lichtempfindlichkeit
            p.centralScotoma(3f + 7f * s, 0.7f)
            p.achromat = maxOf(p.achromat, 0.8f * s)
            p.addPhotophobia(0.7f * s)
            p.addAcuityLoss(visus(s))
        }
    },
    MACULAR_HOLE("Makulaloch", "Loch in der Netzhautmitte", Category.RETINA, 0.5f) {
        // The label shows the diameter, 2 × radius: 1.2° at s = 0 and 4.4° at s = 1.
        private fun radius(s: Float) = 0.6f + 1.6f * s
        override fun label(s: Float, variant: Int, pupilMm: Float) =
            "Loch ≈ ${fmt(2f * radius(s), 1)}° · Visus ≈ ${fmt(10f.pow(-(0.5f + 0.8f * s)))}"
        override fun apply(s: Float, variant: Int, p: SimParams) {
            p.centralScotoma(radius(s), 1f)
            p.darkScotoma(0.25f)
            // Weich umrandetes Loch → Metamorphopsie
            p.metamorphopsia = maxOf(p.metamorphopsia, 0.4f * s + 0.4f)
            // Positive micropsia shrinks; EPIRETINAL_MEMBRANE subtracts from the same field. Both
            // add up, so combining them can cancel out.
            p.micropsia += 0.2f * s
        }
    },
    EPIRETINAL_MEMBRANE("Epiretinale Gliose", "Membran auf der Makula (Macular Pucker)",
        Category.RETINA, 0.5f) {
        private fun visus(s: Float) = 10f.pow(-0.6f * s)
        override fun label(s: Float, variant: Int, pupilMm: Float) =
            "Verzerrung & Makropsie · Visus ≈ ${fmt(visus(s))}"
        override fun apply(s: Float, variant: Int, p: SimParams) {
            // Schrumpfende Membran verzerrt das Sehen und lässt Dinge größer erscheinen
            p.metamorphopsia = maxOf(p.metamorphopsia, 0.4f + 0.6f * s)
            // Subtracting makes the value negative, which stands for enlargement (macropsia) in
            // contrast to MACULAR_HOLE and CENTRAL_SEROUS.
            p.micropsia -= 0.25f * s
            p.addAcuityLoss(visus(s))
            p.scaleContrast(1f - 0.1f * s)
        }
    },
    CENTRAL_SEROUS("Retinopathia centralis serosa", "Flüssigkeit unter der Makula (CSC)",
        Category.RETINA, 0.5f) {
        private fun scotoma(s: Float) = 2f + 4f * s
        override fun label(s: Float, variant: Int, pupilMm: Float): String {
            // The hyperopic shift shown here equals the 0.75 s that apply adds to refractionD.
            val dpt = 0.75f * s
            return "Grauer Fleck ≈ ${fmt(scotoma(s), 0)}° · Mikropsie · +${fmt(dpt, 2)} dpt"
        }
        override fun apply(s: Float, variant: Int, p: SimParams) {
            // Abgehobene Makula → graues Zentralskotom, Hyperopie, Metamorphopsie
            p.centralScotoma(scotoma(s), 0.35f + 0.3f * s)
            p.darkScotoma(0.35f)
            // Micropsia starts at 0.15, even at s = 0.
            p.micropsia += 0.15f + 0.2f * s
            p.metamorphopsia = maxOf(p.metamorphopsia, 0.3f)
            p.refractionD += 0.75f * s
            p.saturation *= (1f - 0.2f * s)
        }
    },
    VEIN_OCCLUSION("Venenverschluss", "Gefäßverschluss der Netzhaut",
        Category.RETINA, 0.5f,
        listOf("oberer Ast (häufigster)", "unterer Ast", "Zentralvene")) {
        override fun label(s: Float, variant: Int, pupilMm: Float): String {
            val stelle = when (variant) {
                0 -> "Ausfall untere Gesichtsfeldhälfte"
                1 -> "Ausfall obere Gesichtsfeldhälfte"
                else -> "ganze Netzhaut betroffen"
            }
            // The central form uses a steeper exponent: at s = 1, 10^−1.2 ≈ 0.06 against 10^−0.5 ≈
            // 0.32 for a branch.
            val visus = 10f.pow(-(if (variant == 2) 1.2f else 0.5f) * s)
            return "$stelle · Visus ≈ ${fmt(visus)}"
        }
        override fun apply(s: Float, variant: Int, p: SimParams) {
            // Branch variants 0 and 1 draw a half-field loss, and variant 2 (central) draws a
            // central scotoma instead.
            if (variant < 2) {
                // Astvenenverschluss: Sektorausfall + Stauung + Blutung
                p.altitudeSide = if (variant == 0) -1f else 1f
                p.altitudeDensity = maxOf(p.altitudeDensity, 0.35f + 0.5f * s)
                p.diabetic = maxOf(p.diabetic, 0.3f * s) // Mikroaneurysmen/Blutungen
                p.addAcuityLoss(10f.pow(-0.5f * s))
            } else {
                // Zentralvenenverschluss: diffuse Blutungen, Makulaschwellung
                p.diabetic = maxOf(p.diabetic, 0.45f + 0.5f * s)
                p.centralScotoma(3f + 5f * s, 0.5f)
                p.addAcuityLoss(10f.pow(-1.2f * s))
                p.scaleContrast(1f - 0.3f * s)
            }
        }
    },

    CSNB("Angeborene Nachtblindheit", "Kongenitale stationäre Nachtblindheit (CSNB)",
        Category.RETINA, 0.7f, graded = false) {
        override fun label(s: Float, variant: Int, pupilMm: Float) =
            "Im Dunkeln kaum Sicht · tagsüber meist normal"
        // graded = false, with a default share of 0.7.
        override fun apply(s: Float, variant: Int, p: SimParams) {
            // Stäbchenfunktion stark reduziert, Zapfen weitgehend erhalten
            p.nightBlind = maxOf(p.nightBlind, 0.6f + 0.4f * s)
            // Hohe Myopie geht oft mit CSNB einher
            p.refractionD -= 2.5f * s
            nystagmus(p, 0.15f * s, 4f, false)
        }
    },
    CHLOROQUINE("Chloroquin-Makulopathie", "Schießscheiben-Makulopathie durch Medikamente",
        Category.RETINA, 0.5f) {
        // The ring radius is 3° to 5°. "Zentrum betroffen" appears exactly where apply adds the
        // central scotoma (s > 0.75).
        override fun label(s: Float, variant: Int, pupilMm: Float): String {
            val r = 3f + 2f * s
            return "Ringskotom ≈ ${fmt(r, 0)}° · ${if (s > 0.75f) "Zentrum betroffen" else "Zentrum erhalten"}"
        }
        override fun apply(s: Float, variant: Int, p: SimParams) {
            p.ringRadiusDeg = 3f + 2f * s
            // The ring fields are assigned. RETINITIS_PIGMENTOSA also writes them below s = 0.6,
            // and the last constant applied sets the ring.
            p.ringWidthDeg = 1.5f + 3f * s
            p.ringDensity = maxOf(p.ringDensity, 0.4f + 0.6f * s)
            // Im Spätstadium ist auch das Zentrum betroffen
            if (s > 0.75f) {
                // The central scotoma grows from 1° just above s = 0.75 to 2° at s = 1.
                p.centralScotoma(1f + 4f * (s - 0.75f), 0.8f)
                p.addAcuityLoss(0.3f)
            }
        }
    },
    TOXOPLASMOSIS("Toxoplasmose", "Netzhautnarbe durch Parasiten",
        Category.RETINA, 0.5f, listOf("Narbe", "aktive Entzündung")) {
        override fun label(s: Float, variant: Int, pupilMm: Float): String {
            // The label shows the diameter, twice the spot radius: 4° to 12°.
            val r = (2f + 4f * s) * 2f
            return "Herd ≈ ${fmt(r, 0)}° neben dem Zentrum${if (variant == 1) " · Glaskörpertrübung" else ""}"
        }
        override fun apply(s: Float, variant: Int, p: SimParams) {
            // Herd neben der Makula
            p.spotXDeg = -5f
            p.spotYDeg = 3f
            p.spotRadiusDeg = 2f + 4f * s
            p.spotDensity = 1f
            if (variant == 1) {
                p.addStraylight(0.55f)
                p.addFloaters(0.7f)
                // For the active form the contrast factor 0.6 and visus 0.25 are fixed and do not
                // follow s.
                p.scaleContrast(0.6f)
                p.addAcuityLoss(0.25f)
            }
        }
    },
    UVEITIS("Uveitis", "Entzündung im Augeninneren",
        Category.RETINA, 0.5f, listOf("vordere (Iritis)", "intermediäre")) {
        override fun label(s: Float, variant: Int, pupilMm: Float): String {
            // Both variants share the visus 10^−0.5 s, shown in the label and passed in apply.
            val visus = 10f.pow(-0.5f * s)
            return "${if (variant == 0) "Lichtscheu, Schleiersehen" else "Glaskörperzellen, Schlieren"} · Visus ≈ ${fmt(visus)}"
        }
        override fun apply(s: Float, variant: Int, p: SimParams) {
            p.addAcuityLoss(10f.pow(-0.5f * s))
            if (variant == 0) {
                // Vordere Uveitis: schmerzhafte Photophobie, Streulicht, Blendung (keine Rötungen simulierbar)
                p.addPhotophobia(0.9f * s)
                p.addStraylight(0.3f * s)
                p.addGlare(0.4f * s)
            } else {
                // Intermediäre Uveitis: Glaskörperzellen → Floater, Schleier
                p.addStraylight(0.4f * s)
                p.addFloaters(0.4f + 0.6f * s)
                p.scaleContrast(1f - 0.35f * s)
            }
        }
    },
    SOLAR_RETINOPATHY("Sonnenfinsternis-Schaden", "Solare Retinopathie",
        Category.RETINA, 0.5f) {
        // The radius runs from 0.3° to 1.2°. The label shows the diameter.
        private fun radius(s: Float) = 0.3f + 0.9f * s
        override fun label(s: Float, variant: Int, pupilMm: Float) =
            "Zentraler Fleck ≈ ${fmt(2f * radius(s), 1)}°"
        override fun apply(s: Float, variant: Int, p: SimParams) {
            // Lichtschaden an der Fovea → kleines, sehr dunkles Zentralskotom
            p.centralScotoma(radius(s), 0.9f)
            p.darkScotoma(0.5f)
            p.metamorphopsia = maxOf(p.metamorphopsia, 0.2f)
        }
    },
    AION("Sehnerveninfarkt", "AION (anteriore ischämische Optikusneuropathie)",
        Category.NERVE, 0.6f,
        listOf("untere Hälfte (häufig)", "obere Hälfte")) {
        override fun label(s: Float, variant: Int, pupilMm: Float) =
            "${if (variant == 0) "Ausfall unten" else "Ausfall oben"} · Dichte ${fmt(100f * (0.5f + 0.5f * s), 0)} %"
        override fun apply(s: Float, variant: Int, p: SimParams) {
            p.altitudeSide = if (variant == 0) -1f else 1f
            // maxOf keeps the denser of this and a branch vein occlusion, but altitudeSide is
            // taken from the last constant applied.
            p.altitudeDensity = maxOf(p.altitudeDensity, 0.5f + 0.5f * s)
            p.saturation *= (1f - 0.25f * s)
            p.scaleContrast(1f - 0.2f * s)
            p.addAcuityLoss(10f.pow(-0.5f * s))
        }
    },
    PAPILLEDEMA("Stauungspapille", "Erhöhter Hirndruck (z. B. IIH)", Category.NERVE, 0.5f) {
        // The field narrows from 60° to about 12° at s = 1. s = 0.5 gives ≈ 27°.
        private fun radius(s: Float) = 60f * exp(-1.6f * s)
        override fun label(s: Float, variant: Int, pupilMm: Float) =
            "Kurze Eintrübungen · Gesichtsfeld ≈ ${fmt(radius(s), 0)}°"
        override fun apply(s: Float, variant: Int, p: SimParams) {
            // Kurze Obskurationen + eingeengtes Gesichtsfeld
            p.obscuration = maxOf(p.obscuration, 0.6f + 0.4f * s)
            p.limitField(radius(s), 0.4f * radius(s))
            // Steigender Hirndruck → Abduzensparese → seitliche Doppelbilder
            if (s > 0.5f) {
                p.diplopia = 1f
                p.diplopiaDxDeg = 3f * (s - 0.5f)
                p.diplopiaDyDeg = 0f
            }
        }
    },
    CHIASM("Chiasma-Syndrom", "Bitemporale Hemianopsie (z. B. Hypophysentumor)",
        Category.NERVE, 1.0f, listOf("rechtes Auge", "linkes Auge"), graded = false) {
        override fun label(s: Float, variant: Int, pupilMm: Float) =
            "Schläfenseitige Hälfte fehlt (Blick mit einem Auge)"
        override fun apply(s: Float, variant: Int, p: SimParams) {
            // Jedes Auge sieht nur noch die nasale Seite
            p.hemiSide = if (variant == 0) 1f else -1f
            p.hemiQuadrant = 0f
            p.hemiDensity = s
            p.hemiSparingDeg = 0.5f
        }
    },
    NEGLECT("Neglect", "Halbseitige Vernachlässigung",
        Category.NERVE, 0.7f, listOf("links (häufig)", "rechts")) {
        override fun label(s: Float, variant: Int, pupilMm: Float): String {
            val seite = if (variant == 0) "linken" else "rechten"
            // The attention shown is 100 (1 − 0.9 s), so full strength still leaves 10 %.
            return "Aufmerksamkeit zur $seite Seite ${fmt(100f * (1f - 0.9f * s), 0)} %"
        }
        override fun apply(s: Float, variant: Int, p: SimParams) {
            p.neglectSide = if (variant == 0) -1f else 1f
            p.neglect = maxOf(p.neglect, s)
        }
    },
    OSCILLOPSIA("Oszillopsie", "Wackelbilder bei Gleichgewichtsausfall",
        Category.BRAIN, 0.5f) {
        private fun amp(s: Float) = 0.5f + 2.5f * s
        override fun label(s: Float, variant: Int, pupilMm: Float) =
            "Bild hüpft ±${fmt(amp(s), 1)}° (Schrittfrequenz)"
        override fun apply(s: Float, variant: Int, p: SimParams) {
            // Vertikales Wackeln im Schritttakt
            p.nystagmusAmpDeg = amp(s)
            p.nystagmusHz = 1.8f
            p.nystagmusJerk = false
            p.nystagmusVertical = true
            // The visus falls linearly, down to 0.5 at s = 1.
            p.addAcuityLoss(1f - 0.5f * s)
        }
    },
    PALINOPSIA("Palinopsie", "Nachbilder und Bewegungsschlieren",
        Category.BRAIN, 0.6f) {
        override fun label(s: Float, variant: Int, pupilMm: Float) =
            if (s < 0.5f) "leichte Schlieren" else "deutliche Nachbilder"
        override fun apply(s: Float, variant: Int, p: SimParams) {
            // The trail starts at 0.4, even at s = 0.
            p.addTrail(0.4f + 0.6f * s)
        }
    },
    ALICE_IN_WONDERLAND("Alice-im-Wunderland-Syndrom", "Dinge wirken zu klein oder zu groß",
        Category.BRAIN, 0.5f) {
        override fun label(s: Float, variant: Int, pupilMm: Float) =
            "Größenschwankung ±${fmt(100f * (0.15f + 0.45f * s), 0)} %"
        override fun apply(s: Float, variant: Int, p: SimParams) {
            // Rein zerebrale Verzerrung der Objektgrößen
            p.micropsia = 0.15f + 0.45f * s
            p.micropsiaGlobal = true
        }
    },

    // ---------- Sonstiges ----------
    MYDRIASIS("Weitgestellte Pupille", "Nach Augentropfen beim Augenarzt",
        Category.OTHER, 0.8f, graded = false) {
        override fun label(s: Float, variant: Int, pupilMm: Float): String {
            // The pupil runs from 5 mm to 8 mm. The accommodation shown, 0.5 + 12 (1 − s), is the
            // limit passed in apply: 2.9 dpt at the default s = 0.8.
            val mm = 5f + 3f * s
            return "Pupille ${fmt(mm, 1)} mm · Akkommodation ${fmt(0.5f + 12f * (1f - s), 1)} dpt"
        }
        override fun apply(s: Float, variant: Int, p: SimParams) {
            p.pupilOverrideMm = 5f + 3f * s
            // Tropicamid lähmt den Ziliarmuskel
            p.limitAccommodation(0.5f + 12f * (1f - s))
            p.addPhotophobia(0.7f * s)
            p.addGlare(0.3f * s)
        }
    },
    ALCOHOL("Alkohol", "Sehen unter Alkoholeinfluss", Category.OTHER, 0.4f) {
        // s maps to 0.3‰ to 2.0‰. The default s = 0.4 gives ≈ 0.98‰, and every effect below scales
        // with this value b rather than with s.
        private fun promille(s: Float) = 0.3f + 1.7f * s
        override fun label(s: Float, variant: Int, pupilMm: Float) =
            "≈ ${fmt(promille(s), 1)} ‰"
        override fun apply(s: Float, variant: Int, p: SimParams) {
            val b = promille(s)
            // At b = 2.0 both the contrast factor and the visus become 0.76.
            p.scaleContrast(1f - 0.12f * b)
            p.addAcuityLoss(1f - 0.12f * b)
            p.addTrail(0.12f * b)
            // A jerk nystagmus of 0.25 b degrees at 2 Hz, kept only if larger than the current
            // amplitude.
            nystagmus(p, 0.25f * b, 2f, true)
            // Seitliche Doppelbilder ab 0,8 ‰
            if (b > 0.8f) {
                // Above 0.8‰ the strength is (b − 0.8) × 0.8, capped at 1. b = 2 gives 0.96
                // strength and a 1.44° horizontal offset.
                p.diplopia = maxOf(p.diplopia, ((b - 0.8f) * 0.8f).coerceAtMost(1f))
                p.diplopiaDxDeg = 1.2f * (b - 0.8f)
                p.diplopiaDyDeg = 0f
            }
            // Eingeengtes Blickfeld
            p.limitField(70f - 18f * b, 20f)
            p.nightBlind = maxOf(p.nightBlind, 0.15f * b)
        }
    },
    VITAMIN_A_DEFICIENCY("Vitamin-A-Mangel", "Xerophthalmie", Category.OTHER, 0.6f) {
        override fun label(s: Float, variant: Int, pupilMm: Float) =
            if (s < 0.5f) "Nachtblindheit" else "Nachtblindheit + trockene Hornhaut"
        override fun apply(s: Float, variant: Int, p: SimParams) {
            p.nightBlind = maxOf(p.nightBlind, 0.6f + 0.4f * s)
            if (s >= 0.5f) {
                // From s = 0.5 the film value rises from 0.3 to 0.9 at s = 1. blink is forced on
                // here.
                p.tearFilm = maxOf(p.tearFilm, 0.3f + 0.6f * (s - 0.5f) * 2f)
                p.blink = true
                p.addStraylight(0.25f * s)
            }
        }
    };

    /**
     * The getter looks the texts up again on every access; nothing is cached in the enum.
     */
    val info: ConditionInfo get() = ConditionTexts.infoFor(this)

    /** Wendet den Zustand auf die Wahrnehmung an (Regler-Anteil 0..1). */
    abstract fun apply(s: Float, variant: Int, p: SimParams)

    /** Kurzbeschreibung des aktuellen Schweregrads. */
    abstract fun label(s: Float, variant: Int, pupilMm: Float): String
}
