package de.solritec.vision.sim

/**
 * Kategorien der simulierten Sehstörungen mit deutscher Anzeigebezeichnung. [OTHER] sammelt
 * äußere Einflüsse und Mangelzustände.
 */
enum class Category(val label: String) {
    /**
     * Entries and ordinal follow declaration order; each label is the German display text.
     */
    COLOR("Farbsehen"),
    REFRACTION("Brechkraft & Scharfstellen"),
    FRONT("Lider, Hornhaut & Linse"),
    RETINA("Netzhaut & Glaskörper"),
    NERVE("Sehnerv & Sehbahn"),
    BRAIN("Gehirn & Augenbewegung"),
    OTHER("Äußere Einflüsse & Mangel"),
}
