/*
 * Binds a fixed index to an Int callback, giving a no-argument action.
 */
package app.vip

class IndexedAction(
    private val action: (Int) -> Unit,
    private val index: Int
) : () -> Unit {
    override operator fun invoke() {
        action(index)
    }
}
