package de.solritec.vision.ui

import androidx.lifecycle.ViewModel

/**
 * ViewModel, das den Simulationszustand über Konfigurationswechsel
 * hinweg hält.
 */
class VisionViewModel : ViewModel() {
    /** Ob der Zustand bereits geladen wurde. */
    var loaded = false
    /**
     * Kept by the ViewModel, so it survives configuration changes.
     */
    val state = VisionState()
}
