package de.solritec.vision.ui

import de.solritec.vision.sim.Condition

/** A condition currently applied to the visual field, at a given severity. */
data class ActiveCondition(
    val condition: Condition,
    val severity: Float,
    // Variant index for conditions with several visual variants.
    val variant: Int = 0,
)
