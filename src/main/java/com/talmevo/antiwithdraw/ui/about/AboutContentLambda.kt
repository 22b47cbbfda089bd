package com.talmevo.antiwithdraw.ui.about

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.about.components.CustomerServiceDialog
import com.talmevo.antiwithdraw.R
import ui.about.AboutUiState
import ui.about.AboutUpdateRow
import ui.about.aboutNavigationIcon

/**
 * 关于页内容：应用名与版本、版本更新行、意见反馈、联系客服与协议入口。
 * 各入口的动作读取点击时的 state。
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun AboutContentLambda(state: State<AboutUiState>, activity: AboutActivity) {
    val uiState = state.value
    val onFeedback = remember(activity) { FeedbackOrLoginAction(state, activity) }
    Scaffold(
        topBar = {
            CenterAlignedTopAppBar(
                title = { Text(text = "关于我们", style = MaterialTheme.typography.titleLarge) },
                navigationIcon = aboutNavigationIcon(FinishAboutAction(activity))
            )
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(32.dp))
            Text(
                text = stringResource(R.string.app_name),
                style = MaterialTheme.typography.headlineSmall,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.colorScheme.onSurface
            )
            Text(
                text = "版本 ${uiState.versionName}",
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.padding(top = 8.dp, bottom = 24.dp)
            )
            AboutUpdateRow(
                state = uiState,
                onCheckUpdate = CheckUpdateAction(activity),
                onUpdateClick = UpdateCheckClickAction(state, activity)
            )
            HorizontalDivider()
            AboutEntryRow("意见反馈", onFeedback)
            HorizontalDivider()
            AboutEntryRow("联系客服", ShowCustomerServiceDialogAction(activity))
            HorizontalDivider()
            AboutEntryRow(stringResource(R.string.about_privacy_link), OpenPrivacyAgreementAction(activity))
            HorizontalDivider()
            AboutEntryRow(stringResource(R.string.about_vip_agreement_dialog_title), OpenVipAgreementAction(activity))
        }
    }
    if (uiState.showCustomerServiceDialog) {
        CustomerServiceDialog(onDismiss = HideCustomerServiceDialogAction(activity))
    }
}

/** 关于页的一行入口。 */
@Composable
private fun AboutEntryRow(title: String, onClick: () -> Unit) {
    Surface(modifier = Modifier.fillMaxWidth().clickable(onClick = onClick)) {
        Column(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.Center
        ) {
            Text(
                text = title,
                style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.onSurface
            )
        }
    }
}
