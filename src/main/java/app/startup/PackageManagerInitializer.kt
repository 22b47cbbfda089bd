/*
 * Stores the application context's PackageManager in PackageChecker once, using a check before its
 * lock and again inside it.
 */
package app.startup

import android.content.Context
import app.packagecheck.PackageChecker

/**
 * PackageChecker 初始化器
 */
class PackageManagerInitializer(private val context: Context) :
	() -> Unit {
	override fun invoke() {
		val provider = PackageChecker
		if (provider.initialized) return
		synchronized(provider.lock) {
			if (provider.initialized) return
			provider.packageManager = context.applicationContext.packageManager
			provider.initialized = true
		}
	}
}
