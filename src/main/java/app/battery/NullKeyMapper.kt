/*
 * Maps any value to null, used as a lazy-list content type.
 */
package app.battery

internal object NullKeyMapper : (Any) -> Any? {
    override fun invoke(p1: Any): Any? = null
}
