/*
 * Closes the About screen by finishing the given activity.
 */
package com.talmevo.antiwithdraw.ui.about

class FinishAboutAction(private val activity: AboutActivity) :
    Function0<Unit> {
    override fun invoke() {
        activity.finish()
    }
}
