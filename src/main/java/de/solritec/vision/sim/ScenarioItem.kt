/*
 * One condition inside a scenario, with severity and a variant that defaults to 0.
 */
package de.solritec.vision.sim

data class ScenarioItem(
    val condition: Condition,
    val severity: Float,
    val variant: Int = 0,
)
