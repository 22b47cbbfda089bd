/*
 * Forwards the given context to FlashlightRepositoryHolder.initialize each time it is invoked.
 */
package app.startup

import android.content.Context
import app.flashlight.FlashlightRepositoryHolder

/**
 * FlashlightRepositoryHolder 初始化器
 */
class ServiceInitializer(private val context: Context) :
	() -> Unit {
	override fun invoke() {
		FlashlightRepositoryHolder.initialize(context)
	}
}
