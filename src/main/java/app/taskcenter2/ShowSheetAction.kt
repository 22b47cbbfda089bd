/*
 * A click action that sets the shared sheet-visibility state to true and never sets it back to
 * false.
 */
package app.taskcenter2

import androidx.compose.runtime.MutableState

class ShowSheetAction(
    private val sheetVisible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        sheetVisible.value = true
    }
}
