/*
 * Turns an item-based content-type function into an index-based one by reading the condition at
 * that index.
 */
package de.solritec.vision.ui

import de.solritec.vision.sim.Condition

class ConditionListContentType(private val contentType: (Any?) -> Any?, private val items: List<Condition>) : (Int) -> Any? {
    override fun invoke(i: Int): Any? {
        return contentType(items[i])
    }
}
