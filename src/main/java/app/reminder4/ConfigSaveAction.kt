/*
 * Turns the values held in a set of Compose states into a new ReminderSettings and passes it to a
 * callback. When invoked, onPrepare runs first. Each state is then read once, clamped or parsed,
 * and copied over baseConfig. onConfigReady receives the result last. Labels are split on '#' and
 * trimmed, so "a##b # c" becomes the list a, b, c.
 */
package app.reminder4

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import reminder.AlertMode
import reminder.ReminderSettings
import reminder.ReminderTimeWindow

/**
 * Every state is read only inside invoke, never stored. vibrateState supplies
 * timeWindow.weekdaysOnly and repeatState supplies overrideSilentMode.
 */
internal class ConfigSaveAction(
    private val onPrepare: () -> Unit,
    private val baseConfig: ReminderSettings,
    private val onConfigReady: (ReminderSettings) -> Unit,
    private val startMinuteState: MutableState<Int>,
    private val endMinuteState: MutableState<Int>,
    private val ringtoneTypeState: MutableState<AlertMode>,
    private val ringtoneTokenState: MutableState<String>,
    private val labelFieldState: MutableState<TextFieldValue>,
    private val volumeState: MutableState<Float>,
    private val vibrateState: MutableState<Boolean>,
    private val enabledState: MutableState<Boolean>,
    private val repeatState: MutableState<Boolean>,
    private val intervalState: MutableState<Int>,
    private val repeatCountState: MutableState<Int>,
) : () -> Unit {
    override fun invoke() {
        onPrepare()
        // Both bounds are minutes of the day clamped to 0..1439 (23 * 60 + 59), so 1500 becomes
        // 1439 and -5 becomes 0; start is not required to be before end.
        val startMinuteValue = startMinuteState.value.coerceIn(0, 23 * 60 + 59)
        val endMinuteValue = endMinuteState.value.coerceIn(0, 23 * 60 + 59)

        val mode = getModeFromState(ringtoneTypeState)
        // In VIBRATE mode the ringtone token typed into the state is ignored and baseConfig's
        // token is carried over unchanged.
        val ringtoneTokenValue = if (mode == AlertMode.VIBRATE) {
            baseConfig.ringtoneToken
        } else {
            ringtoneTokenState.value
        }
        // Labels are entered as '#'-separated text; blank parts are dropped.
        val newLabels = labelFieldState.value.text
            .split('#')
            .mapNotNull { part ->
                part.takeIf(String::isNotBlank)
                    ?.replace("#", " ")
                    ?.trim()
                    ?.takeIf(String::isNotEmpty)
            }
            .toList()
        // Fields not listed here keep their baseConfig values. The cooldown is clamped to 0..60
        // seconds and the repeat count to 1..5.
        val config = baseConfig.copy(
            keywords = newLabels,
            mode = getModeFromState(ringtoneTypeState),
            ringtoneToken = ringtoneTokenValue,
            volume = volumeState.value,
            timeWindow = ReminderTimeWindow(
                startMinutes = startMinuteValue,
                endMinutes = endMinuteValue,
                weekdaysOnly = vibrateState.value,
            ),
            enabled = enabledState.value,
            overrideSilentMode = if (getModeFromState(ringtoneTypeState) == AlertMode.VIBRATE) {
                // Overriding silent mode is always off for VIBRATE, whatever the switch shows.
                false
            } else {
                repeatState.value
            },
            cooldownSeconds = intervalState.value.coerceIn(0, 60),
            repeatCount = repeatCountState.value.coerceIn(1, 5),
        )
        // Runs once per invoke with the finished copy; nothing is written back to the states.
        onConfigReady(config)

    }
}
