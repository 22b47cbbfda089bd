/*
 * Wraps a no-argument lambda in a class whose invoke calls it.
 */
package app.ui.actions

class ActionWrapper(
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        action()
    }
}
