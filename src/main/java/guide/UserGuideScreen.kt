package guide

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.about.components.CustomerServiceDialog

/**
 * 使用教程页：通知栏说明、机型差异、重点检查项与客服入口。
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun UserGuideScreen(onFinish: () -> Unit) {
    val showCustomerService = remember { mutableStateOf(false) }
    Scaffold(
        topBar = {
            CenterAlignedTopAppBar(
                title = UserGuideComposables.titleLambda,
                navigationIcon = { NavigationIconContent(onFinish, 0)() }
            )
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            GuideIntroCard(modifier = Modifier.fillMaxWidth())
            ImportantNoticeCard(
                message = "通知栏只提示“有新消息”、看不到具体内容时，本应用也无法记录这条消息。",
                modifier = Modifier.fillMaxWidth()
            )
            DeviceDifferenceCard(modifier = Modifier.fillMaxWidth())
            GuideChecklistCard(modifier = Modifier.fillMaxWidth())
            CustomerServiceEntryCard(
                onClick = MarkStateTrueAction(showCustomerService),
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
    if (showCustomerService.value) {
        CustomerServiceDialog(onDismiss = { showCustomerService.value = false })
    }
}
