package de.solritec.vision.ui

/**
 * Aktionen, die dem Overlay als Lambdas übergeben werden.
 */
class OverlayActions(
    val onCapture: () -> Unit,
    /** Liefert den aktuellen Touch-Faktor (Grad pro Touch-Pixel). */
    val degPerTouchPx: () -> Float
)
