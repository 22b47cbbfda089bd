/*
 * An activity-result callback that reads the result code and otherwise does nothing.
 */
package app.ui.actions

import androidx.activity.result.ActivityResult

object IgnoreActivityResult : Function1<ActivityResult, Unit> {
    override fun invoke(result: ActivityResult) {
        // 只读取结果码，不做其他处理。
        with(result) {
            resultCode
        }
    }
}
