package de.solritec.vision.gl

/** Ansichtseinstellungen, die der Renderer neben den [de.solritec.vision.sim.SimParams] braucht. */
data class ViewSettings(
    /** 0 Normal, 1 Vergleich normal | simuliert, 2 VR-Brille. */
    val mode: Int,
    /** Fixierhilfe: 0 aus, 1 Punkt, 2 Kreuz. */
    val fixationStyle: Int,
    /** Geräteausrichtung in Grad (0, 90, 180, 270). */
    val rotation: Int,
    /** Blickpunkt in Grad Sehwinkel. */
    val gazeXDeg: Float,
    val gazeYDeg: Float,
    /** Sichtfeld der VR-Brille in Grad. */
    val vrFovDeg: Float,
    /** Linsenverzeichnung der VR-Brille. */
    val vrDistortion: Float,
    val pupilAuto: Boolean,
    /** Pupille in mm, wenn [pupilAuto] aus ist. */
    val pupilMm: Float,
    val focusAuto: Boolean,
    /** Betrachtungsabstand in m, wenn [focusAuto] aus ist (unendlich = Ferne). */
    val manualDistanceM: Float,
)
