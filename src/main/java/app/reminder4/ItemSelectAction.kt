/*
 * Binds one AlertMode to a callback, giving a no-argument action that reports that mode.
 */
package app.reminder4

import reminder.AlertMode

class ItemSelectAction(
    private val onInvoke: (AlertMode) -> Unit,
    private val item: AlertMode
) : () -> Unit {
    override fun invoke() {
        onInvoke(item)
    }
}
