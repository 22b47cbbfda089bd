/*
 * Runs an item's settings action with a context and shows a short toast when the action is missing
 * or returns false.
 */
package app.battery

import android.content.Context
import android.widget.Toast

class ToastOnFailureAction(
    private val diagnostics: DiagnosticsItem,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        if (diagnostics.action?.invoke(context) != true) {
            Toast.makeText(context, "无法自动跳转，请手动在系统设置中搜索相关入口", Toast.LENGTH_SHORT).show()
        }
    }
}
