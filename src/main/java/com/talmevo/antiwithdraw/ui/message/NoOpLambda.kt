/*
 * Shared no-argument callback whose invoke does nothing and returns Unit.
 */
package com.talmevo.antiwithdraw.ui.message

object NoOpLambda : () -> Unit {
    override fun invoke() = Unit
}
