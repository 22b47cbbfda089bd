/*
 * Result callback for installPendingUpdate. True closes the About screen; false shows a toast
 * saying no installable package exists.
 */
package com.talmevo.antiwithdraw.ui.about

import android.widget.Toast

class UpdateResultHandler(private val activity: AboutActivity) : Function1<Boolean, Unit> {
    override fun invoke(it: Boolean) {
        if (it) {
            activity.finish()
        } else {
            Toast.makeText(activity, "当前暂无可安装的更新包", Toast.LENGTH_SHORT).show()
        }
    }
}
