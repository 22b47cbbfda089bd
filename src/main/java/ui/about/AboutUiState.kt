/*
 * Immutable About-screen snapshot covering login, support dialog and update-check progress, result
 * and error; the defaults mean nothing is known yet.
 */
package ui.about

data class AboutUiState(
    val versionName: String = "",
    val isLoggedIn: Boolean = false,
    val showCustomerServiceDialog: Boolean = false,
    val hasUpdate: Boolean = false,
    val isForceUpdate: Boolean = false,
    val availableVersionName: String? = null,
    val updateDescription: String = "",
    val isCheckingUpdate: Boolean = false,
    val updateError: String? = null,
    val downloadUrl: String? = null
)
