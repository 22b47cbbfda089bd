/*
 * Opens the task center through TaskCenterLauncher, using the given context, each time it is
 * invoked.
 */
package app.ui.actions

import android.content.Context
import app.taskcenter2.TaskCenterLauncher

internal class InitAppAction(
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        TaskCenterLauncher.open(context)
    }
}
