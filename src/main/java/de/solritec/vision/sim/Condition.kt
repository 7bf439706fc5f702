package de.solritec.vision.sim

import java.util.Locale

/**
 * Locale.GERMANY gives a comma separator, e.g. fmt(0.5f) yields "0,50".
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
    // Strict comparison: an equal amplitude keeps the earlier frequency and jerk flag.
    if (p.nystagmusAmpDeg < amp) {
        p.nystagmusAmpDeg = amp
        p.nystagmusHz = hz
        p.nystagmusJerk = jerk
    }
}
