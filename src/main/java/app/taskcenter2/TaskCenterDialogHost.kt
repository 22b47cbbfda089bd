/*
 * Shows a closable banner section only when an activity exists and both the banner-visible and
 * bottom-banner-enabled flags are set.
 */
package app.taskcenter2

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.ui.common.DelayedCloseBannerSection
import com.talmevo.antiwithdraw.ui.task.TaskCenterViewModel

internal class TaskCenterDialogHost(
    private val activity: Activity?,
    private val uiState: State<TaskCenterUiState>,
    private val viewModel: TaskCenterViewModel
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The null check also smart-casts the private activity to non-null for the ad wrapper.
        // Closing clears isBannerVisible, so this condition fails on the next recomposition.
        if (activity != null && uiState.readUiState().isBannerVisible && uiState.readUiState().isBottomBannerEnabled) {
            DelayedCloseBannerSection(
                onClose = ResetTaskStateAction(viewModel),
                bannerContent = { RenderSuccessContent(activity)(it) }
            )
        }
    }

}
