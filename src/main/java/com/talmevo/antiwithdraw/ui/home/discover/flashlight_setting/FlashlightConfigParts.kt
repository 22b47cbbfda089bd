package com.talmevo.antiwithdraw.ui.home.discover.flashlight_setting

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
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
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

@Composable
internal fun SwitchRow(label: String, state: MutableState<Boolean>) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(label, modifier = Modifier.weight(1f))
        Switch(checked = state.value, onCheckedChange = BooleanStateSetter(state))
    }
}

@Composable
fun Title(title: String) {
    Text(text = title, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold)
}

/** 冷却秒数，0..60，按 5 取整。 */
@Composable
fun MinutePicker(minutes: Int, onMinutesChange: (Int) -> Unit) {
    Slider(value = minutes.toFloat(), onValueChange = MinuteSliderHandler(onMinutesChange), valueRange = 0f..60f, steps = 11)
}

/** 闪烁次数 1..5。 */
@Composable
fun FlashCountSlider(value: Int, onValueChange: (Int) -> Unit) {
    Slider(value = value.toFloat(), onValueChange = SliderFloatToIntAdapter(onValueChange), valueRange = 1f..5f, steps = 3)
}

@Composable
fun TimePickerButton(title: String, description: String, onAction: () -> Unit, modifier: Modifier = Modifier) {
    Surface(onClick = onAction, modifier = modifier, shape = RoundedCornerShape(12.dp), tonalElevation = 2.dp) {
        Column { TimePickerButtonContent(title, 0, description)(this) }
    }
}

@Composable
fun CameraPermissionWarningCard(onGrantClick: () -> Unit) {
    Card(modifier = Modifier.fillMaxWidth()) {
        with(CameraPermissionWarningCardContent(onGrantClick)) { invoke() }
    }
}

@Composable
fun FlashlightConfigBottomBar(saving: Boolean, onCancel: () -> Unit, onSave: () -> Unit) {
    Surface(tonalElevation = 3.dp) {
        Row(modifier = Modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            OutlinedButton(onClick = onCancel, modifier = Modifier.weight(1f)) { Text("取消") }
            Button(onClick = onSave, enabled = !saving, modifier = Modifier.weight(1f)) {
                with(SaveButtonLabelContent(saving)) { invoke() }
            }
        }
    }
}
