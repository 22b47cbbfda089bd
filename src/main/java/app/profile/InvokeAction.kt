/*
 * Holds a no-argument callback and runs it each time this object is invoked.
 */
package app.profile

class InvokeAction(
    val action: () -> Unit
) : () -> Unit {

    override fun invoke() {
        action()
    }
}
