/*
 * Wraps a no-argument lambda in a class that forwards every invocation.
 */
package app.vip

class ActionWrapper(
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        action()
    }
}
