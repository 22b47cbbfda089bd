/*
 * No-argument callback that finishes the VipCenterActivity it was given.
 */
package com.talmevo.antiwithdraw.ui.vip

internal class FinishActivityAction(
    private val activity: VipCenterActivity
) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
