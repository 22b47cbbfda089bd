/*
 * Saves the dark-mode choice to the theme preferences and pushes it into AppState.stateFlow, only
 * while AppState.enabled is true.
 */
package app.ui.actions

import android.content.Context
import app.theme.AppState

object DarkModeSwitch : Function1<Boolean, Unit> {

    override fun invoke(enabled: Boolean) {
        if (AppState.enabled) {
            // While enabled is true, appContext must already be set, or the !! throws.
            val context = AppState.appContext!!
            context.getSharedPreferences("theme_preferences", Context.MODE_PRIVATE)
                .edit().putBoolean("pref_dark_mode", enabled).apply()

            AppState.stateFlow.value = enabled
        }
    }
}
