package de.solritec.vision.sim

/** Erklärtexte und Quellen zu einer Sehstörung. */
class ConditionInfo(
    /** Was ist das? */
    val what: String,
    /** Was nimmt man wahr? */
    val experience: String,
    /** Was simuliert das Modell? */
    val model: String,
    /** Verbreitung. */
    val prevalence: String,
    /** „Probieren Sie …" — Vorschlag für eine Sim-Einstellung. */
    val tryIt: String,
    /** Hilfe/Vorgehen. */
    val help: String,
    /** Quellen. */
    val sources: List<String>,
)
