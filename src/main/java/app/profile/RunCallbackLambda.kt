/*
 * Wraps a no-argument callback; each invoke call runs it once.
 */
package app.profile

class RunCallbackLambda(private val callback: () -> Unit) {
    operator fun invoke() { callback.invoke() }
}
