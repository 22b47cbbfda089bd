package app.flashlight

/**
 * Flashlight reminder settings, as FlashlightSettingsRepository reads them from the proto file. The
 * defaults are those of FlashlightSettingsSerializer.buildDefaultSettings: off, 3 flashes 200 ms
 * apart, 30 s cooldown, all day.
 */
data class FlashlightSettings(
    val enabled: Boolean = false,
    val keywords: List<String> = emptyList(),
    val flashCount: Int = 3,
    val flashIntervalMs: Long = 200L,
    val cooldownSeconds: Int = 30,
    val timeWindow: FlashlightTimeWindow = FlashlightTimeWindow(),
)
