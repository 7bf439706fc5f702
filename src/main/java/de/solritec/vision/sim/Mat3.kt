/*
 * Makes row-major 3×3 matrices as nine floats; mul builds entry i from row i/3 of a and column i%3
 * of b.
 */
package de.solritec.vision.sim

/** Zeilenweise gespeicherte 3×3-Matrizen als FloatArray mit 9 Werten. */
object Mat3 {
    fun identity(): FloatArray = floatArrayOf(1f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 1f)

    /** Matrixprodukt a · b. */
    fun mul(a: FloatArray, b: FloatArray): FloatArray = FloatArray(9) { i ->
        val r = i / 3 * 3
        val c = i % 3
        a[r] * b[c] + a[r + 1] * b[3 + c] + a[r + 2] * b[6 + c]
    }
}
