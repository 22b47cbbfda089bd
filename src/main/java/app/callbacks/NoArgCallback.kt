/*
 * Generic function type taking no arguments and returning a covariant result.
 */
package app.callbacks

interface NoArgCallback<out R> : Function<R> {
    operator fun invoke(): R
}
