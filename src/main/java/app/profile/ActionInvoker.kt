/*
 * Wraps a no-argument callback so that invoking this object runs it.
 */
package app.profile

class ActionInvoker(
    val action: () -> Unit
) : () -> Unit {

    override fun invoke() {
        action()
    }
}
