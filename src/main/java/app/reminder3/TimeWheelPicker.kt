/*
 * Shows a bottom-anchored dialog for picking an hour and a minute from scrolling wheels.
 * TimeWheelPicker snaps the incoming minute onto a 5-minute grid that ends at 59, keeps the hour
 * and minute in state, and passes the lists, starting values and state to TimeWheelPickerContent.
 * WheelColumn draws one wheel as a snapping LazyColumn five rows tall, with two blank rows at each
 * end. It reports the value under the centre highlight through onSelected whenever that value
 * changes.
 */
package app.reminder3

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import kotlinx.coroutines.flow.distinctUntilChanged

@Composable
fun TimeWheelPicker(
    title: String,
    selectedHour: Int,
    selectedMinute: Int,
    onDismiss: () -> Unit,
    onConfirm: (hour: Int, minute: Int) -> Unit
) {
    val hours = remember { (0..23).toList() }
    // Minute stops are 0, 5, …, 55 plus a final stop at 59, giving 13 entries.
    val minuteCandidates = remember { (0..55 step 5).toList() + 59 }

    // Holds a minute value, not a list position. It rounds to the nearest multiple of 5, so 7 → 5,
    // 8 → 10 and 53 → 55, while anything from 56 up snaps to 59. It is recomputed only when
    // selectedMinute changes.
    val initialMinuteIndex = remember(selectedMinute) {
        val rounded = when {
            selectedMinute >= 56 -> 59
            else -> ((selectedMinute + 2) / 5 * 5).coerceIn(0, 59)
        }
        rounded
    }

    // Remembered without a key, so the chosen hour survives recompositions even if selectedHour
    // changes later.
    val currentHour = remember { mutableStateOf(selectedHour) }
    val currentMinute = remember { mutableStateOf(initialMinuteIndex) }

    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.45f)),
            contentAlignment = Alignment.BottomCenter
        ) {
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
                tonalElevation = 6.dp
            ) {
                TimeWheelPickerContent(
                    title = title,
                    hours = hours,
                    initialHourIndex = selectedHour,
                    currentHour = currentHour,
                    minuteCandidates = minuteCandidates,
                    initialMinuteIndex = initialMinuteIndex,
                    currentMinute = currentMinute,
                    onDismiss = onDismiss,
                    onConfirm = onConfirm
                )
            }
        }
    }
}

@Composable
fun WheelColumn(
    items: List<Int>,
    selectedIndex: Int,
    onSelected: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    val itemHeight = 48.dp
    val initial = selectedIndex
    // Because of the two leading spacers, firstVisibleItemIndex equals the data index of the
    // centre row, so starting at selectedIndex centres that item.
    val listState = rememberLazyListState(initialFirstVisibleItemIndex = initial)
    val flingBehavior = rememberSnapFlingBehavior(lazyListState = listState)
    val itemHeightPx = with(LocalDensity.current) { itemHeight.toPx() }
    // Picks the row nearest the centre: once the centre row has scrolled past half its height, the
    // next row counts. At 48dp and density 3 (144px, threshold 72), idx 3 with offset 80 gives 4.
    // The result is capped at items.lastIndex. remember has no keys, so the items and itemHeightPx
    // from the first composition are kept.
    val snappedIndex = remember {
        derivedStateOf {
            val offset = listState.firstVisibleItemScrollOffset
            val idx = listState.firstVisibleItemIndex
            val threshold = itemHeightPx / 2
            if (offset < threshold) idx else (idx + 1).coerceAtMost(items.lastIndex)
        }
    }

    // 居中项变化时回调对应的值
    LaunchedEffect(listState) {
        // snapshotFlow emits the current index when collection starts, so onSelected first fires
        // with the initial centre value. distinctUntilChanged drops repeats while scrolling within
        // one row.
        androidx.compose.runtime.snapshotFlow { snappedIndex.value }
            .distinctUntilChanged()
            .collect { idx ->
                if (idx in items.indices) onSelected(items[idx])
            }
    }

    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // A highlight strip one row tall, centred by the outer Box so it sits behind the middle of
        // the five visible rows.
        Box(
            modifier = Modifier
                .width(80.dp)
                .height(itemHeight)
                .background(
                    color = MaterialTheme.colorScheme.primary.copy(alpha = 0.08f),
                    shape = RoundedCornerShape(8.dp)
                )
        )
        LazyColumn(
            state = listState,
            modifier = Modifier.height(itemHeight * 5),
            horizontalAlignment = Alignment.CenterHorizontally,
            flingBehavior = flingBehavior,
            content = {
                items(2) {
                    // Two blank rows let the first item scroll into the centre slot.
                    Spacer(Modifier.height(itemHeight))
                }
                items(items.size) { index ->
                    Box(
                        modifier = Modifier
                            .height(itemHeight)
                            .fillMaxWidth(),
                        contentAlignment = Alignment.Center
                    ) {
                        // Reading snappedIndex here restyles rows as the centre moves during a
                        // scroll.
                        val isSelected = index == snappedIndex.value
                        Text(
                            text = items[index].toString().padStart(2, '0'),
                            style = if (isSelected) MaterialTheme.typography.titleMedium else MaterialTheme.typography.bodyMedium,
                            color = if (isSelected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface
                        )
                    }
                }
                items(2) {
                    // Trailing blank rows let the last item reach the centre slot.
                    Spacer(Modifier.height(itemHeight))
                }
            }
        )
    }
}
