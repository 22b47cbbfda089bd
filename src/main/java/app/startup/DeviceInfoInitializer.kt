/*
 * Passes the context to AppRepositoryProvider.initialize, whose dispatcher provider and database
 * later initializers read.
 */
package app.startup

import android.content.Context
import app.provider.AppRepositoryProvider

/**
 * AppRepositoryProvider 初始化器
 */
class DeviceInfoInitializer(private val context: Context) :
	() -> Unit {
	override fun invoke() {
		AppRepositoryProvider.initialize(context)
	}
}
