package ui.task.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * 任务中心帮助底部弹窗内容。
 */
@Composable
fun TaskHelpSheet(onClose: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text("任务说明", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
        Text(
            "每日任务：当天观看激励视频达到次数即可领取奖励，每天零点重置。",
            style = MaterialTheme.typography.bodyMedium,
        )
        Text(
            "成长任务：每观看一次成长一阶，可随时领取累计的体验会员时长；超过 24 小时未观看会衰减一阶。",
            style = MaterialTheme.typography.bodyMedium,
        )
        Text(
            "任务奖励次数在功能使用次数用完后自动抵扣。",
            style = MaterialTheme.typography.bodyMedium,
        )
        TaskActionButton(text = "我知道了", onClick = onClose)
    }
}
