/*
 * Holds the UI and simulation state as Compose state, so composables that read these fields
 * recompose when they change. The active list is the edited set of conditions, each with a
 * severity and a variant. choose, add, remove, update, clearAll and applyScenario change that
 * list, and buildParams folds it into a fresh SimParams. viewSettings packs the view and optics
 * fields into a ViewSettings. load and save persist only the settings fields and onboardingDone,
 * so the condition list, gaze, source, mode and UI flags start fresh with each instance.
 */
package de.solritec.vision.ui

import android.content.SharedPreferences
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import de.solritec.vision.camera.CameraGeometry
import de.solritec.vision.chart.Source
import de.solritec.vision.gl.LiveReadout
import de.solritec.vision.gl.ViewSettings
import de.solritec.vision.sim.Condition
import de.solritec.vision.sim.Scenario
import de.solritec.vision.sim.SimParams

/**
 * Hält den Oberflächen- und Simulationszustand.
 * Wird von [VisionViewModel] gehalten.
 */
class VisionState {
    /**
     * Order matters, because buildParams applies the entries in this order to one shared
     * SimParams.
     */
    val active = mutableStateListOf<ActiveCondition>()
    /**
     * Set back to null by choose, clearAll and applyScenario, and by remove when the removed
     * condition is the one playing.
     */
    var playing by mutableStateOf<Condition?>(null)

    var source by mutableStateOf(Source.CAMERA)
    var mode by mutableIntStateOf(0)
    var fixationStyle by mutableIntStateOf(0)
    var realSize by mutableStateOf(false)

    var gazeX by mutableFloatStateOf(0f)
    var gazeY by mutableFloatStateOf(0f)
    var viewRotation by mutableIntStateOf(0)
    var darkScotomas by mutableStateOf(false)

    var pupilAuto by mutableStateOf(true)
    var pupilMm by mutableFloatStateOf(4f)
    var focusAuto by mutableStateOf(true)
    var manualVergence by mutableFloatStateOf(0f)
    var viewingDistanceCm by mutableFloatStateOf(35f)
    var vrFov by mutableFloatStateOf(80f)
    var vrDistortion by mutableFloatStateOf(0.22f)

    var onboardingDone by mutableStateOf(false)
    var introDone by mutableStateOf(false)

    var uiVisible by mutableStateOf(true)

    /**
     * Starts as null, and openCatalog stores its add argument here.
     */
    var catalog by mutableStateOf<Boolean?>(null)
    var catalogScenarios by mutableStateOf(false)
    var query by mutableStateOf("")

    var menuOpen by mutableStateOf(false)
    var sheetExpanded by mutableStateOf(true)
    var catalogExpanded by mutableStateOf(true)
    var menuExpanded by mutableStateOf(true)
    var infoFor by mutableStateOf<Condition?>(null)
    var showAbout by mutableStateOf(false)

    var error by mutableStateOf<String?>(null)
    var message by mutableStateOf<String?>(null)

    var geometry by mutableStateOf(CameraGeometry())
    var realSizeLimited by mutableStateOf(false)
    var readout by mutableStateOf(LiveReadout())

    fun isActive(c: Condition) = active.any { it.condition == c }

    fun choose(c: Condition) { playing = null; active.clear(); active.add(ActiveCondition(c, c.defaultSeverity)) }
    /**
     * Ignores a condition that is already in the list, so this path keeps each condition at most
     * once.
     */
    fun add(c: Condition) { if (!isActive(c)) active.add(ActiveCondition(c, c.defaultSeverity)) }
    fun remove(c: Condition) {
        if (playing == c) playing = null
        active.removeAll { it.condition == c }
    }
    fun update(c: Condition, transform: (ActiveCondition) -> ActiveCondition) {
        val i = active.indexOfFirst { it.condition == c }
        // Replaces the entry at the same index, so list order is kept. A condition that is not in
        // the list is ignored.
        if (i >= 0) active[i] = transform(active[i])
    }
    fun clearAll() { playing = null; active.clear() }

    /** Übernimmt ein komplettes Szenario: Bedingungen, Schwere und Variante
     * ersetzen die aktiven Bedingungen, der Titel wird als Meldung gezeigt. */
    fun applyScenario(s: Scenario) {
        playing = null
        active.clear()
        // Items are added without the isActive check, so a scenario that lists a condition twice
        // keeps both entries.
        s.items.forEach { active.add(ActiveCondition(it.condition, it.severity, it.variant)) }
        message = s.title
    }

    fun openCatalog(add: Boolean, scenarios: Boolean = false) {
        query = ""
        catalogScenarios = scenarios
        catalogExpanded = true
        catalog = add
    }

    fun cycleFixation() {
        // Cycles 0, 1, 2, then back to 0. For example, 2 becomes (2+1)%3 = 0, which is reported as
        // off.
        fixationStyle = (fixationStyle + 1) % 3
        message = when (fixationStyle) {
            0 -> "Fixierhilfe aus"
            1 -> "Fixierhilfe: Punkt"
            else -> "Fixierhilfe: Kreuz"
        }
    }

    fun resetGaze() { gazeX = 0f; gazeY = 0f }

    fun buildParams(): SimParams {
        val p = SimParams()
        active.forEach { it.condition.apply(it.severity, it.variant, p) }
        // Runs after all conditions have been applied, so it overrides any scotomaDark value they
        // set.
        if (darkScotomas) p.scotomaDark = 0.92f
        return p
    }

    fun viewSettings(): ViewSettings {
        // A vergence of 2 gives 0.5. Values at or below 0.01 map to positive infinity, which also
        // avoids dividing by zero.
        val vx = if (manualVergence <= 0.01f) Float.POSITIVE_INFINITY else 1f / manualVergence
        return ViewSettings(
            mode, fixationStyle, viewRotation, gazeX, gazeY,
            vrFov, vrDistortion, pupilAuto, pupilMm, focusAuto, vx
        )
    }

    fun load(prefs: SharedPreferences) {
        // The defaults match the field initializers, so a missing key leaves the initial value in
        // place.
        fixationStyle = prefs.getInt("fixationStyle", 0)
        darkScotomas = prefs.getBoolean("darkScotomas", false)
        pupilAuto = prefs.getBoolean("pupilAuto", true)
        pupilMm = prefs.getFloat("pupilMm", 4f)
        focusAuto = prefs.getBoolean("focusAuto", true)
        manualVergence = prefs.getFloat("manualVergence", 0f)
        viewingDistanceCm = prefs.getFloat("viewingDistanceCm", 35f)
        vrFov = prefs.getFloat("vrFov", 80f)
        vrDistortion = prefs.getFloat("vrDistortion", 0.22f)
        onboardingDone = prefs.getBoolean("onboardingDone", false)
    }

    fun save(prefs: SharedPreferences) {
        // apply() writes asynchronously, and the keys must match the ones read in load.
        prefs.edit()
            .putInt("fixationStyle", fixationStyle)
            .putBoolean("darkScotomas", darkScotomas)
            .putBoolean("pupilAuto", pupilAuto)
            .putFloat("pupilMm", pupilMm)
            .putBoolean("focusAuto", focusAuto)
            .putFloat("manualVergence", manualVergence)
            .putFloat("viewingDistanceCm", viewingDistanceCm)
            .putFloat("vrFov", vrFov)
            .putFloat("vrDistortion", vrDistortion)
            .putBoolean("onboardingDone", onboardingDone)
            .apply()
    }
}
