/*
 * Refreshes membership through the subscription repository while isLoading is true, and logs any
 * failure at debug level.
 */
package app.profile

import android.util.Log
import com.talmevo.antiwithdraw.ui.profile.MyProfileViewModel

internal suspend fun refreshMembership(viewModel: MyProfileViewModel) {
    try {
        viewModel.isLoading.value = true
        runCatching { viewModel.subscriptionRepository.refreshMembership() }
            .onFailure { error ->
                Log.d("MyProfile", "{\"event\":\"membership_refresh_failure\",\"reason\":\"${error.message ?: "unknown"}\"}")
            }
    } finally {
        // The finally block resets isLoading even if the refresh throws or is cancelled.
        viewModel.isLoading.value = false
    }
}
