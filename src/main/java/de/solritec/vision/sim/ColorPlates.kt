package de.solritec.vision.sim

import kotlin.math.abs
import kotlin.math.sqrt

/**
 * Farbtafel-Paare für Farbsehschwächen, berechnet aus der jeweiligen Simulationsmatrix:
 * Zwei Farben, die sich nur entlang der Verwechslungsrichtung der Matrix unterscheiden,
 * werden durch die Simulation (nahezu) gleich abgebildet.
 */
object ColorPlates {
    private const val LO = 0.03f
    private const val HI = 0.95f

    /**
     * Verwechslungsrichtung von [m]: die Richtung, die [m] am stärksten abschwächt
     * (kleinster Eigenvektor von MᵀM), per inverser Potenziteration bestimmt.
     * Normiert, erste Komponente nicht negativ.
     */
    fun confusionDirection(m: FloatArray): FloatArray {
        // mt is MᵀM in row-major order: element (i,j) sums column i times column j of m.
        val mt = DoubleArray(9)
        for (i in 0 until 3) for (j in 0 until 3) {
            var s = 0.0
            for (k in 0 until 3) s += m[k * 3 + i].toDouble() * m[k * 3 + j]
            mt[i * 3 + j] = s
        }
        // kleine Regularisierung, damit MᵀM auch bei Rangdefekt invertierbar bleibt
        for (i in 0 until 3) mt[i * 3 + i] += 1e-9
        // Repeated multiplication by the inverse converges to the eigenvector of the smallest
        // eigenvalue of MᵀM.
        val inv = invert(mt)
        var v = doubleArrayOf(0.6, -0.5, 0.3) // generischer Startvektor
        // Each step renormalises to unit length, so the vector neither overflows nor vanishes over
        // the 60 rounds.
        repeat(60) {
            val w = DoubleArray(3)
            for (i in 0 until 3) for (j in 0 until 3) w[i] += inv[i * 3 + j] * v[j]
            val norm = sqrt(w[0] * w[0] + w[1] * w[1] + w[2] * w[2])
            for (i in 0 until 3) v[i] = w[i] / norm
        }
        // Eigenvectors are only fixed up to sign; this flip makes the returned direction
        // deterministic.
        val sign = if (v[0] < 0) -1.0 else 1.0
        return FloatArray(3) { (v[it] * sign).toFloat() }
    }

    /**
     * Tafel-Paar aus [base] und einem Punkt entlang [direction]. Die Schrittweite ist
     * höchstens [maxStep] und wird so begrenzt, dass jeder Kanal im Bereich [LO]…[HI] bleibt.
     */
    fun platePair(base: FloatArray, direction: FloatArray, maxStep: Float = 0.35f): Pair<FloatArray, FloatArray> {
        // Example: base channel 0.8, direction 0.5: headroom 0.15, room 0.3 < 0.35, so t = 0.3 and
        // that channel lands exactly on HI.
        var t = maxStep
        for (i in 0 until 3) {
            // Near-zero components would give a huge room and cannot limit t.
            if (abs(direction[i]) < 1e-6f) continue
            val headroom = if (direction[i] > 0) (HI - base[i]) else (base[i] - LO)
            val room = headroom / abs(direction[i])
            if (room < t) t = room
        }
        val point = FloatArray(3) { base[it] + direction[it] * t }
        return base to point
    }

    /**
     * Row-major 3×3 inverse as adjugate divided by the determinant.
     */
    private fun invert(a: DoubleArray): DoubleArray {
        val a00 = a[0]; val a01 = a[1]; val a02 = a[2]
        val a10 = a[3]; val a11 = a[4]; val a12 = a[5]
        val a20 = a[6]; val a21 = a[7]; val a22 = a[8]
        val det = a00 * (a11 * a22 - a12 * a21) - a01 * (a10 * a22 - a12 * a20) +
            a02 * (a10 * a21 - a11 * a20)
        return doubleArrayOf(
            (a11 * a22 - a12 * a21) / det, (a02 * a21 - a01 * a22) / det, (a01 * a12 - a02 * a11) / det,
            (a12 * a20 - a10 * a22) / det, (a00 * a22 - a02 * a20) / det, (a02 * a10 - a00 * a12) / det,
            (a10 * a21 - a11 * a20) / det, (a01 * a20 - a00 * a21) / det, (a00 * a11 - a01 * a10) / det,
        )
    }
}
