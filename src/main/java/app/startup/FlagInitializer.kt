/*
 * Forwards the given context to ReminderRepositoryProvider.init each time it is invoked.
 */
package app.startup

import android.content.Context
import reminder.ReminderRepositoryProvider

/**
 * ReminderRepositoryProvider 初始化器
 */
class FlagInitializer(private val context: Context) :
	() -> Unit {
	override fun invoke() {
		ReminderRepositoryProvider.init(context)
	}
}
