/*
 * Enumerates chart sources, each carrying a German display label string.
 */
package de.solritec.vision.chart

enum class Source(val label: String) {
    CAMERA("Kamera"),
    AMSLER("Amsler-Gitter"),
    ACUITY("Sehtafel"),
    COLOR_PLATES("Farbtafeln"),
    CONTRAST("Kontrasttafel"),
    READING("Lesetext"),
}
