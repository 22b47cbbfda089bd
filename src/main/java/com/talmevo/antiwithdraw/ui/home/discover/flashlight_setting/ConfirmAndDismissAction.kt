/*
 * Runs first and then second as one no-argument action, in that order.
 */
package com.talmevo.antiwithdraw.ui.home.discover.flashlight_setting

private class ConfirmAndDismissAction(
    private val first: () -> Unit,
    private val second: () -> Unit
) : () -> Unit {
    override operator fun invoke() {
        first()
        second()
    }
}
