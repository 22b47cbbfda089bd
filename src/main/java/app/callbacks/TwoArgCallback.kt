/*
 * Generic function type taking two contravariant arguments and returning a result.
 */
package app.callbacks

interface TwoArgCallback<in P1, in P2, out R> : Function<R> {
    operator fun invoke(arg1: P1, arg2: P2): R
}
