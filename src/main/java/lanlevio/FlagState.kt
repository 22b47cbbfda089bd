package lanlevio

import androidx.compose.runtime.MutableState

/** 读取添加应用页的布尔状态（加载中、删除中、弹窗可见等）。 */
internal fun MutableState<Boolean>.getFlagState(): Boolean = value

/** 设置添加应用页的布尔状态。 */
internal fun MutableState<Boolean>.setFlagState(flag: Boolean) {
    value = flag
}
