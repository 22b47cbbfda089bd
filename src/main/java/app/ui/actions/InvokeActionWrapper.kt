/*
 * Function object that runs the wrapped action each time it is invoked.
 */
package app.ui.actions

internal class InvokeActionWrapper(
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        action.invoke()
    }
}
