/*
 * Sends one Ringtone2 key to two string callbacks in turn, keyword callback first, reading
 * item.key when invoked.
 */
package app.reminder4

import reminder.Ringtone2

class DualStringAction(
    private val onKeywordSelected: (String) -> Unit,
    private val item: Ringtone2,
    private val onOtherSelected: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        onKeywordSelected(item.key)
        onOtherSelected(item.key)
    }
}
