/*
 * Turns a home snapshot into the home UI state. Each enabled tracked app becomes a UI model
 * carrying a badge count, a merged visual config, a display name and its VIP access flag. The
 * snapshot's conversation window and paging flag are passed through unchanged, and the selected
 * app is picked back out of the built list.
 */
package app.ui.actions

import app.notify.model.HomeUiState
import app.notify.model.TrackedAppUiModel
import app.presets.TrackedAppPresets
import app.presets.mergeVisualConfig
import app.presets.TrackedAppVisualConfig
import app.presets.toVisualConfig
import app.timeformat.CodePointAppender
import com.talmevo.antiwithdraw.ui.home.HomeViewModel
import kotlin.jvm.internal.Ref

class BuildHomeStateLambda(
    private val viewModel: HomeViewModel,
) {

    suspend operator fun invoke(
        state: HomeViewModel.HomeSnapshot,
        loadingState: Boolean,
    ): HomeUiState {
        val filterMap = state.recallCounts
        val currentMembership = state.membership
        // Access requires an unexpired membership whose level equals 2; an expired membership or
        // any other level leaves this false.
        val vipAccessible =
            !currentMembership.isExpired && currentMembership.level == 2
        val selectedId = state.selected?.packageName
        val apps = state.apps
            .filter { it.isEnabled }
            .map {
                // There are three cases. The selected app, when not loading, reads recallCounts.
                // The selected app, while loading, sums withdrawCount over state.window.full, so a
                // window with counts 2 and 3 gives a badge of 5. Any other app reads recallCounts.
                // A package missing from the map gets 0.
                var filterCount =
                    if (it.packageName == selectedId && !loadingState)
                        filterMap.getOrElse(it.packageName) { 0 }
                    else if (it.packageName == selectedId)
                        state.window.full.sumOf { conversation -> conversation.withdrawCount }
                    else
                        filterMap.getOrElse(it.packageName) { 0 }
                val conversationKey = viewModel.buildConversationKey(it)
                // The parsed extraConfig is merged with the preset config for this package. The
                // preset side is null when TrackedAppPresets has no entry for it.
                val fixedConfig =
                    mergeVisualConfig(
                        TrackedAppVisualConfig.parse(it.extraConfig),
                        TrackedAppPresets.getConfig(it.packageName)
                            ?.toVisualConfig()
                    )
                // A null displayName falls back to packageName, and badgeText becomes "--" only
                // when this resulting name is blank.
                val displayName = it.displayName ?: it.packageName
                // Apps not marked vipOnly are always accessible, whatever the membership.
                TrackedAppUiModel(
                    packageName = it.packageName,
                    displayName = displayName,
                    accountKey = conversationKey,
                    isSelected = it.packageName == selectedId,
                    isEnabled = it.isEnabled,
                    withdrawBadge = filterCount,
                    iconResName = fixedConfig.iconResName,
                    badgeColor = fixedConfig.badgeColor,
                    badgeText = if (displayName.isBlank()) "--" else displayName.codePointsAsString(),
                    isVipOnly = it.vipOnly,
                    vipAccessible = vipAccessible || !it.vipOnly,
                )
            }
        // selectedApp is null when the selected package is disabled or absent, because such an app
        // never reaches this list.
        val uiState = HomeUiState(
            apps = apps,
            selectedApp = apps.firstOrNull { it.isSelected },
            conversations = state.window.visible,
            hasMoreConversations = state.window.hasMore,
        )
        return uiState
    }

    // Feeds the code points of the trimmed name through the appender, which tracks its progress in the counter.
    private fun String.codePointsAsString(): String {
        val builder = StringBuilder()
        val counter = Ref.IntRef()
        trim().codePoints().forEach(CodePointAppender(counter, builder))
        return builder.toString()
    }
}
