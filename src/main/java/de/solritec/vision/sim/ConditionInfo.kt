package de.solritec.vision.sim

/** Erklärtexte und Quellen zu einer Sehstörung. */
class ConditionInfo(
    /** Was ist das? */
    val description: String,
    /** Was nimmt man wahr? */
    val symptoms: String,
    /** Was simuliert das Modell? */
    val simulation: String,
    /** Verbreitung. */
    val facts: String,
    /** „Probieren Sie …" — Vorschlag für eine Sim-Einstellung. */
    val tip: String,
    /** Hilfe/Vorgehen. */
    val helpfulness: String,
    /** Quellen. */
    val literature: List<String>,
)
