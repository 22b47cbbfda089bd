/*
 * Bundles auto-start and battery-optimization guides for one manufacturer, defaulting to
 * Build.MANUFACTURER (empty if null) with blank instructions and no intents.
 */
package app.guide

import android.os.Build

data class GuideInfo(
    val manufacturer: String = Build.MANUFACTURER.orEmpty(),
    val autoStart: AutoStartGuide = AutoStartGuide(manufacturer, "", emptyList()),
    val batteryOptimization: BatteryOptimizationGuide = BatteryOptimizationGuide(manufacturer, "", emptyList())
)
