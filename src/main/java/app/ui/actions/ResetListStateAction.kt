/*
 * Copies the newest prefill from a snapshot list into a Compose state and raises a flag, so
 * readers of either state recompose.
 */
package app.ui.actions

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.addapp.AddAppPrefill
import app.callbacks.NoArgCallback

/**
 * 将状态设为列表的最后一项，并把标记置为 true。
 */
class ResetListStateAction(
    private val list: SnapshotStateList<AddAppPrefill>,
    private val state: MutableState<AddAppPrefill>,
    private val flag: MutableState<Boolean>
) : NoArgCallback<Unit> {
    override fun invoke() {
        // last() throws NoSuchElementException on an empty list, so the list must hold at least
        // one prefill before invoke.
        state.value = list.last()
        flag.value = true
    }
}
