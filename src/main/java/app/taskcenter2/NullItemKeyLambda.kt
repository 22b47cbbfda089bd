/*
 * A function object that ignores its argument and always returns null.
 */
package app.taskcenter2

object NullItemKeyLambda : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? = null
}
