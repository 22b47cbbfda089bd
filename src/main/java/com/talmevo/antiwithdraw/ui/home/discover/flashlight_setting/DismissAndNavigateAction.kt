/*
 * Chains two callbacks into one action, calling first and then second.
 */
package com.talmevo.antiwithdraw.ui.home.discover.flashlight_setting

private class DismissAndNavigateAction(
    private val first: () -> Unit,
    private val second: () -> Unit
) : () -> Unit {
    override operator fun invoke() {
        first()
        second()
    }
}
