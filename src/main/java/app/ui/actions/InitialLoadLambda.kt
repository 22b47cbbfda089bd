/*
 * Combines the observed tracked apps with the remote config presets and suspends for as long as
 * that combined flow runs. On each emission it sets loadingState to true, recomputes the per-app
 * counts and publishes them to recallCountsFlow. It then picks a default app when nothing is
 * selected.
 */
package app.ui.actions

import com.talmevo.antiwithdraw.ui.home.HomeViewModel
import kotlinx.coroutines.flow.combine

class InitialLoadLambda(
    private val viewModel: HomeViewModel,
) {

    suspend operator fun invoke() {
        combine(
            viewModel.trackedAppRepository.observeAllApps(),
            viewModel.remoteConfigState
        ) { apps, presets -> apps to presets }
            .collect { (apps, presets) ->
                viewModel.loadingState.value = true
                // Apps sourced as "preset" whose package is listed in presets are skipped. For
                // duplicate package names, associate keeps the last value.
                val counts = apps
                    .filterNot { it.sourceType == "preset" && presets.contains(it.packageName) }
                    .associate { app ->
                        app.packageName to viewModel.messageRepository
                            .uploadBatch(app.packageName, viewModel.buildConversationKey(app))
                            .toInt()
                    }
                viewModel.recallCountsFlow.value = counts
                // A default is chosen only while no app is selected. It is the first enabled,
                // non-hidden app that is either not vipOnly or has an unexpired level 2 membership
                // behind it; if none qualifies, the selection stays null.
                if (viewModel.selectedApp.value == null) {
                    val membership = viewModel.membershipManager.membership
                    val vipActive = !membership.isExpired && membership.level == 2
                    apps
                        .filter { it.isEnabled }
                        .filterNot { it.sourceType == "preset" && presets.contains(it.packageName) }
                        .firstOrNull { !it.vipOnly || vipActive }
                        ?.let { viewModel.selectedApp.value = it.packageName }
                }
            }
    }
}
