/*
 * A shared function object whose invoke does nothing, usable as a no-op callback.
 */
package ui.task.components

object EmptyAction : () -> Unit {
    override fun invoke() {}
}
