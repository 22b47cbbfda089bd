package app.reminder3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * 时间滚轮弹窗的内容：标题、取消/确定，以及小时与分钟两列滚轮。
 * initialMinuteIndex 是取整后的分钟值，按它在 minuteCandidates 中的位置定位滚轮。
 */
@Composable
fun TimeWheelPickerContent(
    title: String,
    hours: List<Int>,
    initialHourIndex: Int,
    currentHour: MutableState<Int>,
    minuteCandidates: List<Int>,
    initialMinuteIndex: Int,
    currentMinute: MutableState<Int>,
    onDismiss: () -> Unit,
    onConfirm: (hour: Int, minute: Int) -> Unit
) {
    Column(modifier = Modifier.padding(16.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            TextButton(onClick = onDismiss) { Text("取消") }
            Text(text = title, style = MaterialTheme.typography.titleMedium)
            TextButton(onClick = PairChangeDispatcher(onConfirm, currentHour, currentMinute)) { Text("确定") }
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            WheelColumn(
                items = hours,
                selectedIndex = initialHourIndex.coerceIn(0, hours.lastIndex),
                onSelected = IntStateSetter(currentHour),
                modifier = Modifier.weight(1f)
            )
            Text(":", style = MaterialTheme.typography.headlineMedium)
            WheelColumn(
                items = minuteCandidates,
                selectedIndex = minuteCandidates.indexOf(initialMinuteIndex).coerceAtLeast(0),
                onSelected = IntStateSetter(currentMinute),
                modifier = Modifier.weight(1f)
            )
        }
    }
}

/**
 * 滚轮首尾的占位行，高度与一行相同。
 */
@Composable
fun WheelSpacerItem(itemHeight: Dp) {
    Spacer(Modifier.height(itemHeight))
}
