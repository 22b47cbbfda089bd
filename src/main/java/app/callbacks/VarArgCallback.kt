/*
 * Function type taking any number of untyped arguments; implementers also supply FunctionBase's
 * arity.
 */
package app.callbacks

import kotlin.jvm.internal.FunctionBase

interface VarArgCallback<out R> : Function<R>, FunctionBase<R> {
    operator fun invoke(vararg args: Any?): R
}
