/*
 * Binds one message entry to a click callback as a no-argument function.
 */
package com.talmevo.antiwithdraw.ui.message

class InvokeWithItem(
    private val onItemClick: Function1<MessageEntryUi, Unit>,
    private val item: MessageEntryUi,
) : Function0<Unit> {
    override fun invoke() {
        onItemClick(item)
    }
}
