/*
 * Content-type function that ignores its argument and always returns null.
 */
package de.solritec.vision.ui

object ConditionListNullContentType : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return null
    }
}
