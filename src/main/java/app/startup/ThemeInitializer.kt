/*
 * Loads the saved dark-mode flag into AppState.stateFlow and keeps the application context. The
 * flag is false when nothing is stored. Once enabled is set, later calls return early.
 */
package app.startup

import android.content.Context
import app.theme.AppState

/**
 * AppState 初始化器
 */
class ThemeInitializer(private val context: Context) :
	() -> Unit {
	override fun invoke() {
		val state = AppState
		if (state.enabled) return

		val appContext = context.applicationContext
		state.appContext = appContext
		val isDark = appContext.getSharedPreferences("theme_preferences", Context.MODE_PRIVATE)
			.getBoolean("pref_dark_mode", false)

		state.stateFlow.value = isDark
		state.enabled = true
	}
}
