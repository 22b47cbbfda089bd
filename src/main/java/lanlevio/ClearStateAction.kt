package lanlevio

import androidx.compose.runtime.MutableState

/**
 * 清除状态操作
 * 
 * 该回调被调用时，将指定的布尔状态值重置为 false。
 * 
 * @param state 要清除的布尔状态
 */
internal class ClearStateAction(private val state: MutableState<Boolean>) : () -> Unit {
    /**
     * Usable as any no-argument callback. Calling it again just writes false again.
     */
    override fun invoke() {
        state.value = false
    }
}
