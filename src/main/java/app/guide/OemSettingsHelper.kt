/*
 * Chooses vendor settings screens to try, plus a Chinese instruction text, from the device brand,
 * for two tasks: allowing auto-start and exempting the app from battery optimization. Both methods
 * lowercase Build.BRAND (then Build.MANUFACTURER, then an empty string) and test it with substring
 * checks in the same fixed order. Each returns a guide object holding the manufacturer name, the
 * text and an ordered list of intents. The helper holds no state and only builds intents. It never
 * starts or resolves them, so launching them and handling a screen that is missing on the device
 * is left to the caller.
 */
package app.guide

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

object OemSettingsHelper {
    /**
     * The intent gets only an explicit component, with no action or data, so it can open just that
     * exact activity; on a device without that package or class it will not resolve.
     */
    private fun newComponentIntent(packageName: String, className: String): Intent {
        return Intent().apply {
            setClassName(packageName, className)
        }
    }

    fun autoStartGuide(): AutoStartGuide {
        // Lowercasing lets "Redmi" or "XIAOMI" match the lowercase tests below. If both fields are
        // null the string is empty, so no contains check matches and the else branches are used.
        val brand = (Build.BRAND ?: Build.MANUFACTURER ?: "").lowercase()
        // Branches are tested top to bottom and the first substring match wins, so a brand such as
        // "redmi" lands in the first branch. Unknown brands get an empty list here, unlike the
        // battery guide, which always has at least one entry.
        val candidates = when {
            brand.contains("xiaomi") || brand.contains("redmi") -> listOf(
                newComponentIntent(
                    "com.miui.securitycenter",
                    "com.miui.permcenter.autostart.AutoStartManagementActivity"
                ),
                newComponentIntent(
                    "com.miui.powerkeeper",
                    "com.miui.powerkeeper.ui.HiddenAppsConfigActivity"
                )
            )

            brand.contains("oppo") || brand.contains("realme") -> listOf(
                newComponentIntent(
                    "com.coloros.safecenter",
                    "com.coloros.safecenter.startupapp.StartupAppListActivity"
                ),
                newComponentIntent(
                    "com.coloros.oppoguardelf",
                    "com.coloros.powermanager.fuelgaue.PowerUsageModelActivity"
                )
            )

            brand.contains("vivo") || brand.contains("iqoo") -> listOf(
                newComponentIntent(
                    "com.vivo.abe",
                    "com.vivo.applicationbehaviorengine.ui.ExcessivePowerManagerActivity"
                ),
                newComponentIntent(
                    "com.iqoo.secure",
                    "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"
                )
            )

            brand.contains("huawei") || brand.contains("honor") -> listOf(
                newComponentIntent(
                    "com.huawei.systemmanager",
                    "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"
                )
            )

            else -> emptyList()
        }
        // These conditions repeat the candidate conditions exactly; changing one without the other
        // would pair a brand's intents with another brand's text.
        val instructions = when {
            brand.contains("xiaomi") || brand.contains("redmi") ->
                "打开“安全中心 → 自启动管理”，开启本应用；再到“省电与性能 → 应用智能省电”中选择“无限制”。"

            brand.contains("oppo") || brand.contains("realme") ->
                "进入“设置 → 应用管理 → 自启动管理”，将本应用允许自启动与关联启动。"

            brand.contains("vivo") || brand.contains("iqoo") ->
                "在“设置 → 系统管理 → 应用自启动”中允许本应用后台运行。"

            brand.contains("huawei") || brand.contains("honor") ->
                "前往“设置 → 应用 → 启动管理”，把本应用改为“允许”。"

            else -> "请在系统设置中搜索“自启动”“后台保护”等关键词，将本应用加入白名单。"
        }
        // The reported manufacturer keeps the original case of Build.MANUFACTURER and uses the
        // lowercased brand only when that field is null.
        val manufacturer = Build.MANUFACTURER ?: brand
        return AutoStartGuide(
            manufacturer = manufacturer,
            instruction = instructions,
            intentCandidates = candidates
        )
    }

    fun batteryOptimizationGuide(context: Context): BatteryOptimizationGuide {
        val brand = (Build.BRAND ?: Build.MANUFACTURER ?: "").lowercase()
        // This system action with a "package:" URI targets this app directly rather than a list of
        // apps. It is added only in the Xiaomi branch.
        val backgroundIntent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS).apply {
            data = Uri.parse("package:${context.packageName}")
        }
        // List order is the suggested try order: for every brand the standard system intent comes
        // first and the vendor screen second.
        val components = mutableListOf<Intent>()
        when {
            brand.contains("xiaomi") || brand.contains("redmi") -> {
                components.add(backgroundIntent)
                components.add(
                    Intent("miui.intent.action.POWER_HIDE_MODE_APP_LIST").apply {
                        setClassName(
                            "com.miui.powerkeeper",
                            "com.miui.powerkeeper.ui.HiddenAppsConfigActivity"
                        )
                        // This intent passes the app's package name and its display label (loaded
                        // through the package manager) as extras, on top of the explicit
                        // component.
                        putExtra("package_name", context.packageName)
                        putExtra(
                            "package_label",
                            context.applicationInfo.loadLabel(context.packageManager)
                        )
                    }
                )
            }

            brand.contains("oppo") || brand.contains("realme") -> {
                // This general battery-optimization list is not tied to this app, so the user has
                // to find the app in it; the same holds for the vivo, Huawei and default branches.
                components.add(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))
                components.add(
                    Intent().apply {
                        setClassName(
                            "com.coloros.safecenter",
                            "com.coloros.oppoguardelf.powerusage.PowerUsageActivity"
                        )
                    }
                )
            }

            brand.contains("vivo") || brand.contains("iqoo") -> {
                components.add(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))
                components.add(
                    Intent().apply {
                        setClassName(
                            "com.vivo.permissionmanager",
                            "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"
                        )
                    }
                )
            }

            brand.contains("huawei") || brand.contains("honor") -> {
                components.add(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))
                components.add(
                    Intent().apply {
                        setClassName(
                            "com.huawei.systemmanager",
                            "com.huawei.systemmanager.optimize.process.ProtectActivity"
                        )
                    }
                )
            }

            else -> {
                // Unknown brands still get this one generic system screen, so the returned list is
                // never empty.
                components.add(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))
            }
        }
        // These conditions repeat those of the intent list above and must stay in step with it.
        val instructions = when {
            brand.contains("xiaomi") || brand.contains("redmi") ->
                "在“设置 → 电量与性能 → 应用智能省电”中选择本应用为“无限制”。"

            brand.contains("oppo") || brand.contains("realme") ->
                "请在“设置 → 电池 → 更多设置”中将本应用改为“允许后台活动”。"

            brand.contains("vivo") || brand.contains("iqoo") ->
                "前往“设置 → 电池 → 后台高耗电应用管理”，为本应用选择允许。"

            brand.contains("huawei") || brand.contains("honor") ->
                "打开“设置 → 电池 → 应用启动管理”，关闭自动管理后勾选三项允许。"

            else -> "可在系统设置中搜索“电池优化”或“后台运行”，把本应用加入白名单。"
        }
        val manufacturer = Build.MANUFACTURER ?: brand
        return BatteryOptimizationGuide(
            manufacturer = manufacturer,
            instruction = instructions,
            intentCandidates = components
        )
    }
}
