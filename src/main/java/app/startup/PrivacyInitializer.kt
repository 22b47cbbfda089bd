/*
 * Loads the saved privacy acceptance from SharedPreferences into AgreementState.agreedFlow and
 * keeps the application context. The value is false when nothing is stored. Once the initialized
 * flag is set, later calls return early, and each first load is logged.
 */
package app.startup

import android.content.Context
import android.util.Log
import app.ui.privacy.AgreementState

/**
 * AgreementState 初始化器
 */
class PrivacyInitializer(private val context: Context) :
	() -> Unit {
	override fun invoke() {
		val state = AgreementState
		if (state.initialized) return

		val appContext = context.applicationContext
		state.appContext = appContext
		val accepted = appContext.getSharedPreferences("privacy_preferences", Context.MODE_PRIVATE)
			.getBoolean("pref_privacy_accepted", false)

		state.agreedFlow.value = accepted
		state.initialized = true

		Log.i("PrivacyAgreementManager", "初始化完成，隐私协议状态: accepted=$accepted")
	}
}
