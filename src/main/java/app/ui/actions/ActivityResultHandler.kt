/*
 * Handles an activity result by clearing the view model's reminder target, whatever result code
 * comes back.
 */
package app.ui.actions

import androidx.activity.result.ActivityResult
import com.talmevo.antiwithdraw.ui.home.HomeViewModel

internal class ActivityResultHandler(
    private val viewModel: HomeViewModel
) : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        viewModel.reminderTarget.value = null
        result.resultCode
    }
}
