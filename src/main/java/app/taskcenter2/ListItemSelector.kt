/*
 * Looks up the item at an index in an untyped list and returns its transform.
 */
package app.taskcenter2

class ListItemSelector(
    private val transform: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return transform(items[index])
    }
}
