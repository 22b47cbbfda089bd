package app.battery

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

/** 严重程度：0 正常，1 建议处理，2 异常。 */
@Composable
internal fun severityColor(severity: Int): Color = when (severity) {
    0 -> MaterialTheme.colorScheme.primary
    1 -> MaterialTheme.colorScheme.tertiary
    else -> MaterialTheme.colorScheme.error
}

/**
 * 体检结果汇总卡片，图标与颜色随整体严重程度变化。
 */
@Composable
internal fun SummaryCard(summary: DiagnosticsSummary) {
    val icon = when (summary.severity) {
        0 -> Icons.Filled.CheckCircle
        1 -> Icons.Filled.Info
        else -> Icons.Filled.Warning
    }
    val content = SummaryCardContent(summary, icon, severityColor(summary.severity))
    Card(modifier = Modifier.fillMaxWidth()) { content(this) }
}

/**
 * 单项体检卡片；带跳转动作的条目可点击，跳转失败时提示手动设置。
 */
@Composable
fun DiagnosticsItemCard(item: DiagnosticsItem) {
    val context = LocalContext.current
    val content = DiagnosticsItemCardContent(item, severityColor(item.severity))
    val clickModifier = if (item.action != null) {
        Modifier.clickable(onClick = ToastOnFailureAction(item, context))
    } else {
        Modifier
    }
    Card(
        modifier = Modifier.fillMaxWidth().then(clickModifier),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
    ) { content(this) }
}

/**
 * 权限体检页：汇总卡片在前，其后为各检测项；右上角重新检测。
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PermissionDiagnosticsScreen(
    summary: DiagnosticsSummary,
    items: List<DiagnosticsItem>,
    onBack: () -> Unit,
    onRefresh: () -> Unit
) {
    val scope = rememberCoroutineScope()
    Scaffold(
        topBar = {
            TopAppBar(
                title = PermissionDiagnosticsComposables.TitleLambda,
                navigationIcon = { IconButtonContent(onBack)() },
                actions = { TopBarNavIconContent(scope, onRefresh)(this) }
            )
        }
    ) { innerPadding ->
        val content = LazyColumnContent(summary, items)
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(innerPadding),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) { content(this) }
    }
}
