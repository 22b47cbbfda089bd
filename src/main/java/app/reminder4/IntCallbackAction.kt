/*
 * Binds a fixed Int to a callback so it can serve as a plain no-argument action.
 */
package app.reminder4

class IntCallbackAction(
    private val onInvoke: (Int) -> Unit,
    private val value: Int
) : () -> Unit {
    override fun invoke() {
        onInvoke(value)
    }
}
