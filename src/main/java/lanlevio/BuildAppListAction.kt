/*
 * Builds the add-screen list from stored tracked apps. It decides once per call whether restricted
 * apps are open to the user, drops preset entries that remote config hides, orders the rest and
 * turns each one into an AddAppItemUiModel. Each item's icon and badge colour come from merging
 * its stored extra config with any built-in preset config for its package. Its badge text is built
 * from the trimmed display name, falling back to the package name.
 */
package lanlevio

import app.timeformat.CodePointAppender
import app.db.entity.TrackedAppEntity
import model.DiscoverItem
import app.presets.TrackedAppPresets
import app.presets.TrackedAppVisualConfig
import app.presets.mergeVisualConfig
import app.presets.toVisualConfig
import app.addapp.AddAppItemUiModel
import com.talmevo.antiwithdraw.data.config.remote.AppRemoteConfig
import com.talmevo.antiwithdraw.ui.home.manage.AddAppViewModel
import kotlin.jvm.internal.Ref.IntRef
import solvavel.AddAppLimitResult
import solvavel.ReminderType

internal class BuildAppListAction(private val viewModel: AddAppViewModel) {

    suspend operator fun invoke(
        presets: List<TrackedAppEntity>,
        quotaStatus: DiscoverItem,
        config: AppRemoteConfig,
    ): List<AddAppItemUiModel> {
        // Status 2 without expiry skips the access check entirely.
        val canAdd =
            (quotaStatus.level == 2 && !quotaStatus.isExpired) ||
                    (this.viewModel.featureGate?.checkSolvaVelNow(ReminderType.ADD_CUSTOM_APP)
                            is AddAppLimitResult.ReminderSuccess)

        // Packages of remote presets that are not meant for the add screen.
        val showOnAddScreen =
            config.presets
                .filter { !it.showOnAddScreen }
                .map { it.packageName }
                .toSet()

        // Only entries whose sourceType is "preset" can be hidden, so a custom app with a listed
        // package stays. Apps with no sortOrder sort last through Int.MAX_VALUE, and sortedBy
        // keeps their input order among ties.
        return presets
            .filter { app -> !(app.sourceType == "preset" && showOnAddScreen.contains(app.packageName)) }
            .sortedBy { it.sortOrder ?: Int.MAX_VALUE }
            .map { app ->
                val baseIcon = TrackedAppVisualConfig.parse(app.extraConfig)
                val baseConfig = TrackedAppPresets.getConfig(app.packageName)
                // A package with no built-in preset config passes null, so the merge has only the
                // parsed extra config to work from.
                val baseUiModel = if (baseConfig != null) baseConfig.toVisualConfig() else null
                val resolved = mergeVisualConfig(baseIcon, baseUiModel)

                AddAppItemUiModel(
                    packageName = app.packageName,
                    displayName = app.displayName ?: app.packageName,
                    isEnabled = app.isEnabled,
                    sortOrder = app.sortOrder ?: Int.MAX_VALUE,
                    iconResName = resolved.iconResName,
                    badgeColor = resolved.badgeColor,
                    badgeText =
                        if ((app.displayName ?: app.packageName).isBlank()) {
                            "--"
                        } else {
                            val builder = StringBuilder()
                            // The code points of the trimmed name go, in order, to one
                            // CodePointAppender that shares this counter and builder. Whatever the
                            // builder holds afterwards becomes the badge text.
                            val appendedCount = IntRef()
                            (app.displayName ?: app.packageName)
                                .trim()
                                .codePoints()
                                .forEach(CodePointAppender(appendedCount, builder))
                            builder.toString()
                        },
                    isVipOnly = app.vipOnly,
                    vipAccessible = canAdd || !app.vipOnly,
                    isCustom = app.sourceType == "custom",
                    canModify = app.sourceType == "custom" && (canAdd || !app.vipOnly),
                )
            }
    }
}
