package app.reminder4

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.talmevo.antiwithdraw.ui.home.discover.notice_setting.ReminderConfigActivity
import com.talmevo.antiwithdraw.ui.home.discover.notice_setting.RingtoneDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import reminder.AlertMode
import reminder.ReminderRepositoryProvider
import reminder.ReminderSettings
import reminder.RingtoneList
import solvavel.SolvaVelManagerHolder

/**
 * 关键词提醒设置页：关键词、提醒方式、铃声（可试听）、音量、生效时段、仅工作日、忽略静音、冷却与重复次数。
 * 保存时由 [ConfigSaveAction] 组装设置并交给 onSave。
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReminderConfigScreen(
    initialSettings: ReminderSettings,
    isSaving: Boolean,
    onBack: () -> Unit,
    onSave: (ReminderSettings) -> Unit,
) {
    val context = LocalContext.current
    val keyboard = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    val player = remember { RingtonePlayer(context.applicationContext) }
    DisposableEffect(player) { onDispose { RingtoneDisposable(player).dispose() } }

    val labelField = remember { mutableStateOf(TextFieldValue(initialSettings.keywords.joinToString("#"))) }
    val mode = remember { mutableStateOf(initialSettings.mode) }
    val ringtoneToken = remember { mutableStateOf(initialSettings.ringtoneToken) }
    val volume = remember { mutableStateOf(initialSettings.volume) }
    val startMinute = remember { mutableStateOf(initialSettings.timeWindow.startMinutes) }
    val endMinute = remember { mutableStateOf(initialSettings.timeWindow.endMinutes) }
    val weekdaysOnly = remember { mutableStateOf(initialSettings.timeWindow.weekdaysOnly) }
    val enabled = remember { mutableStateOf(initialSettings.enabled) }
    val overrideSilent = remember { mutableStateOf(initialSettings.overrideSilentMode) }
    val cooldown = remember { mutableStateOf(initialSettings.cooldownSeconds) }
    val repeatCount = remember { mutableStateOf(initialSettings.repeatCount) }
    val pickingStart = remember { mutableStateOf<Boolean?>(null) }

    val save = ConfigSaveAction(
        onPrepare = { RingtoneDisposable(player).dispose() },
        baseConfig = initialSettings,
        onConfigReady = onSave,
        startMinuteState = startMinute,
        endMinuteState = endMinute,
        ringtoneTypeState = mode,
        ringtoneTokenState = ringtoneToken,
        labelFieldState = labelField,
        volumeState = volume,
        vibrateState = weekdaysOnly,
        enabledState = enabled,
        repeatState = overrideSilent,
        intervalState = cooldown,
        repeatCountState = repeatCount,
    )

    ConfigScaffold(
        title = "关键词提醒",
        onBack = onBack,
        bottomBar = {
            ReminderRowComposable(
                enabled = isSaving,
                label = "命中关键词时按所选方式提醒",
                checked = true,
                onToggle = save,
                onReset = onBack,
            )
        },
    ) {
        SwitchRow("启用关键词提醒", enabled)
        StringComposable("关键词")
        OutlinedTextField(
            value = labelField.value,
            onValueChange = TextFieldValueSetter(labelField),
            modifier = Modifier.fillMaxWidth().onFocusChanged(FocusLostKeyboardHider(keyboard)),
            placeholder = { Text("多个关键词用 # 分隔，如 开会#红包") },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = KeyboardActionHandler { focusManager.clearFocus() }),
        )
        StringComposable("提醒方式")
        ReminderScreenComposable(config = mode.value, onChange = { mode.value = it })
        if (mode.value != AlertMode.VIBRATE) {
            StringComposable("铃声")
            RingtoneSelector(
                text = ringtoneToken.value,
                onTextChange = TextStateUpdater(ringtoneToken),
                onReset = RingtoneVolumeCallback(player, volume),
            )
            StringComposable("音量")
            VolumeSlider(
                value = volume.value,
                onValueChange = FloatStateSetter(volume),
                onValueChangeFinished = PlayRingtoneAction(player, ringtoneToken, volume),
            )
            SwitchRow("静音时仍响铃", overrideSilent)
        }
        StringComposable("生效时段")
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            TimePickerButton("开始", formatMinutes(startMinute.value), { pickingStart.value = true }, Modifier.weight(1f))
            TimePickerButton("结束", formatMinutes(endMinute.value), { pickingStart.value = false }, Modifier.weight(1f))
        }
        SwitchRow("仅工作日提醒", weekdaysOnly)
        StringComposable("冷却时间：${cooldown.value} 秒")
        IntPickerComposable(value = cooldown.value, onSelect = { cooldown.value = it })
        StringComposable("重复次数")
        IntValueComposable(value = repeatCount.value, onChange = { repeatCount.value = it })
    }

    TimeWindowPickerDialog(pickingStart, startMinute, endMinute)
}

/**
 * 铃声列表：点选即选中并试听（onTextChange 记下选择，onReset 试听）。
 */
@Composable
fun RingtoneSelector(text: String, onTextChange: (String) -> Unit, onReset: (String) -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        RingtoneList.ringtones.forEach { item ->
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                FilterChip(
                    selected = item.key == text,
                    onClick = DualStringAction(onTextChange, item, onReset),
                    label = { Text(item.label) },
                    modifier = Modifier.weight(1f),
                )
                IconButton(onClick = { onReset(item.key) }) { Icon(Icons.Filled.PlayArrow, contentDescription = "试听") }
            }
        }
    }
}

/**
 * 保存提醒设置：成功则带 RESULT_OK 关闭页面，失败提示；无论结果都调用 onSaved。
 */
suspend fun SaveReminderJob(activity: ReminderConfigActivity, settings: ReminderSettings, onSaved: () -> Unit) {
    try {
        runCatching {
            ReminderRepositoryProvider.get().updateSettings(settings)
        }.onSuccess {
            activity.setResult(Activity.RESULT_OK, Intent())
            activity.finish()
        }.onFailure { throwable ->
            Toast.makeText(activity, "保存提醒配置失败，请稍后重试（${throwable.message ?: "未知错误"}）", Toast.LENGTH_LONG).show()
        }
    } finally {
        onSaved()
    }
}

/**
 * Root 风险确认后继续保存：先记下用户同意，再保存设置。
 */
suspend fun ReminderRefreshJob(context: ReminderConfigActivity, settings: ReminderSettings, onFinally: () -> Unit) {
    withContext(Dispatchers.IO) {
        SolvaVelManagerHolder.getManager()?.acceptRootRiskConsent()
    }
    SaveReminderJob(context, settings, onFinally)
}
