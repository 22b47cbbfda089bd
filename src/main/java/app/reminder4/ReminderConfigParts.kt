package app.reminder4

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Slider
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.reminder3.TimeWheelPicker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import reminder.AlertMode
import reminder.ReminderSettings

/** 分钟数显示为 HH:mm。 */
internal fun formatMinutes(minutes: Int): String = "%02d:%02d".format(minutes / 60, minutes % 60)

/** 读取提醒方式状态。 */
internal fun getModeFromState(state: MutableState<AlertMode>): AlertMode = state.value

@Composable
internal fun SwitchRow(label: String, state: MutableState<Boolean>) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(label, modifier = Modifier.weight(1f))
        Switch(checked = state.value, onCheckedChange = SwitchStateSetter(state))
    }
}

@Composable
fun ReminderSectionTitle(title: String) {
    Text(text = title, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold)
}

@Composable
fun ReminderModeSelector(config: AlertMode, onConfigChange: (AlertMode) -> Unit) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        AlertMode.values().forEach { item ->
            FilterChip(
                selected = item == config,
                onClick = ItemSelectAction(onConfigChange, item),
                label = {
                    Text(
                        when (item) {
                            AlertMode.VIBRATE -> "震动"
                            AlertMode.SOUND -> "响铃"
                            AlertMode.BOTH -> "震动+响铃"
                        }
                    )
                },
            )
        }
    }
}

@Composable
fun VolumeSlider(value: Float, onValueChange: (Float) -> Unit, onValueChangeFinished: () -> Unit) {
    Slider(value = value, onValueChange = onValueChange, onValueChangeFinished = onValueChangeFinished, valueRange = 0f..1f)
}

/** 冷却秒数，0..60，按 5 秒取整。 */
@Composable
fun CooldownSlider(value: Int, onSelect: (Int) -> Unit) {
    Slider(value = value.toFloat(), onValueChange = MinuteSnapCallback(onSelect), valueRange = 0f..60f, steps = 11)
}

@Composable
fun RepeatCountSelector(value: Int, onSelect: (Int) -> Unit) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        (1..5).forEach { count ->
            FilterChip(selected = count == value, onClick = IntCallbackAction(onSelect, count), label = { Text("${count}次") })
        }
    }
}

@Composable
fun TimePickerButton(label: String, value: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    Surface(onClick = onClick, modifier = modifier, shape = RoundedCornerShape(12.dp), tonalElevation = 2.dp) {
        Column { TimePickerButtonContent(label, value)(this) }
    }
}

@Composable
fun ReminderConfigBottomBar(saving: Boolean, message: String, hasChanges: Boolean, onSave: () -> Unit, onReset: () -> Unit) {
    Surface(tonalElevation = 3.dp) {
        Column(modifier = Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(message, style = MaterialTheme.typography.bodySmall)
            Button(onClick = onSave, enabled = !saving && hasChanges, modifier = Modifier.fillMaxWidth()) {
                SaveButtonText(saving)
            }
        }
    }
}

/**
 * 提醒设置页的框架：带返回按钮的标题栏、底栏，内容纵向滚动。关键词提醒与闪光灯提醒设置页共用。
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ConfigScaffold(title: String, onBack: () -> Unit, bottomBar: @Composable () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(title) },
                navigationIcon = {
                    IconButton(onClick = onBack) { Icon(Icons.Filled.ArrowBack, contentDescription = "返回") }
                },
            )
        },
        bottomBar = bottomBar,
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            content = content,
        )
    }
}

/**
 * 生效时段的时间滚轮：pickingStart 为 true 时改开始时间，false 时改结束时间，null 时不显示。
 */
@Composable
fun TimeWindowPickerDialog(pickingStart: MutableState<Boolean?>, startMinute: MutableState<Int>, endMinute: MutableState<Int>) {
    val isStart = pickingStart.value ?: return
    val target = if (isStart) startMinute else endMinute
    TimeWheelPicker(
        title = if (isStart) "开始时间" else "结束时间",
        selectedHour = target.value / 60,
        selectedMinute = target.value % 60,
        onDismiss = { pickingStart.value = null },
        onConfirm = { hour, minute ->
            target.value = hour * 60 + minute
            pickingStart.value = null
        },
    )
}
