/*
 * Turns an item-based key function into an index-based one by indexing into the same condition
 * list.
 */
package de.solritec.vision.ui

import de.solritec.vision.sim.Condition

class ConditionListKey(private val key: (Any?) -> Any, private val items: List<Condition>) : (Int) -> Any {
    override fun invoke(i: Int): Any {
        return key(items[i])
    }
}
