package com.talmevo.antiwithdraw.ui.home.discover.flashlight_setting

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.flashlight.FlashlightSettings
import app.reminder4.ConfigScaffold
import app.reminder4.TimeWindowPickerDialog
import app.reminder4.formatMinutes

/**
 * 闪光灯提醒设置页：关键词、闪烁次数、冷却、生效时段、仅工作日；缺少相机权限时显示警告卡。
 * 保存时由 [FlashlightConfigSaveAction] 组装设置并交给 onSettingsChange。
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FlashlightConfigScreen(
    settings: FlashlightSettings,
    loading: Boolean,
    onBack: () -> Unit,
    onSettingsChange: (FlashlightSettings) -> Unit,
) {
    val context = LocalContext.current
    val keyboard = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val hasCameraPermission = remember { mutableStateOf(true) }
    DisposableEffect(lifecycleOwner) {
        val observer = PermissionResumeObserver(context, hasCameraPermission)
        lifecycleOwner.lifecycle.addObserver(observer)
        ObserverRemover(lifecycleOwner, observer)
    }
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        hasCameraPermission.value = granted
    }

    val enabled = remember { mutableStateOf(settings.enabled) }
    val keywords = remember { mutableStateOf(TextFieldValue(settings.keywords.joinToString("#"))) }
    val flashCount = remember { mutableStateOf(settings.flashCount) }
    val cooldown = remember { mutableStateOf(settings.cooldownSeconds) }
    val startMinute = remember { mutableStateOf(settings.timeWindow.startMinutes) }
    val endMinute = remember { mutableStateOf(settings.timeWindow.endMinutes) }
    val weekdaysOnly = remember { mutableStateOf(settings.timeWindow.weekdaysOnly) }
    val pickingStart = remember { mutableStateOf<Boolean?>(null) }

    val save = FlashlightConfigSaveAction(
        onStart = {},
        initialConfig = settings,
        onSave = onSettingsChange,
        startTimeState = startMinute,
        endTimeState = endMinute,
        enabledState = enabled,
        keywordsState = keywords,
        flashCountState = flashCount,
        cooldownState = cooldown,
        weekdaysOnlyState = weekdaysOnly,
    )

    ConfigScaffold(
        title = "闪光灯提醒",
        onBack = onBack,
        bottomBar = { FlashlightConfigBottomBar(loading, onBack, save) },
    ) {
        if (!hasCameraPermission.value) {
            CameraPermissionWarningCard { permissionLauncher.launch(Manifest.permission.CAMERA) }
        }
        SwitchRow("启用闪光灯提醒", enabled)
        Title("关键词")
        OutlinedTextField(
            value = keywords.value,
            onValueChange = TextFieldValueUpdater(keywords),
            modifier = Modifier.fillMaxWidth().onFocusChanged(FocusLostKeyboardHider(keyboard)),
            placeholder = { Text("多个关键词用 # 分隔，如 开会#红包") },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = KeyboardDoneAction { focusManager.clearFocus() }),
        )
        Title("闪烁次数：${flashCount.value} 次")
        FlashCountSlider(flashCount.value, IntStateSetter(flashCount))
        Title("冷却时间：${cooldown.value} 秒")
        MinutePicker(minutes = cooldown.value, onMinutesChange = IntStateUpdater(cooldown))
        Title("生效时段")
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            TimePickerButton("开始", formatMinutes(startMinute.value), { pickingStart.value = true }, Modifier.weight(1f))
            TimePickerButton("结束", formatMinutes(endMinute.value), { pickingStart.value = false }, Modifier.weight(1f))
        }
        SwitchRow("仅工作日提醒", weekdaysOnly)
    }

    TimeWindowPickerDialog(pickingStart, startMinute, endMinute)
}

