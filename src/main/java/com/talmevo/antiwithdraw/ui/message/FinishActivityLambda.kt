/*
 * Wraps a MessageActivity so that invoking it finishes that activity.
 */
package com.talmevo.antiwithdraw.ui.message

internal class FinishActivityLambda(
    private val activity: MessageActivity
) : Function0<Unit> {
    override fun invoke() = activity.finish()
}
