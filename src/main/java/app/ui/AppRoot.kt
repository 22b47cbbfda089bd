package app.ui

import android.app.Activity
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material.icons.filled.Explore
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.outlined.Chat
import androidx.compose.material.icons.outlined.Explore
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import app.notify.model.ConversationUiModel
import app.ui.actions.BottomBarLambda
import app.ui.actions.ComposeScreenLambda
import app.ui.actions.HomeTab
import app.ui.actions.HomeTabConfig
import app.ui.actions.NavigationBarContent
import app.ui.actions.SetStateCallback
import app.ui.privacy.AgreementState
import app.ui.privacy.PrivacyAgreementDialog
import com.talmevo.antiwithdraw.ui.common.web.AgreementWebViewActivity
import com.talmevo.antiwithdraw.ui.home.discover.DiscoverTabContent

private val homeTabs = listOf(
    HomeTabConfig(HomeTab.MESSAGE, "消息", Icons.Filled.Chat, Icons.Outlined.Chat),
    HomeTabConfig(HomeTab.DISCOVER, "发现", Icons.Filled.Explore, Icons.Outlined.Explore),
    HomeTabConfig(HomeTab.PROFILE, "我的", Icons.Filled.Person, Icons.Outlined.Person),
)

/**
 * 首页：底部三个标签（消息、发现、我的）。未同意隐私协议时先显示协议弹窗，不同意则退出。
 */
@Composable
fun AppRoot(
    installAllowed: Boolean,
    notificationEnabled: Boolean,
    onNotificationSettings: () -> Unit,
    onRequestNotificationPermission: () -> Unit,
    onConversationClick: (ConversationUiModel) -> Unit,
    onAddApp: () -> Unit,
    onRequestExit: () -> Unit,
) {
    val activity = LocalContext.current as Activity
    val agreed by AgreementState.agreedFlow.collectAsState()
    val selected = rememberSaveable { mutableStateOf(HomeTab.MESSAGE) }
    Scaffold(
        bottomBar = {
            NavigationBar {
                NavigationBarContent(
                    items = homeTabs,
                    selected = selected.value,
                    onSelect = SetStateCallback(selected),
                    selectedColor = MaterialTheme.colorScheme.primary,
                    unselectedColor = MaterialTheme.colorScheme.primaryContainer,
                )
            }
        }
    ) { padding ->
        when (selected.value) {
            HomeTab.MESSAGE -> ComposeScreenLambda(
                padding = padding,
                enabled = installAllowed,
                loading = notificationEnabled,
                onRefresh = onAddApp,
                onBack = onRequestExit,
                onAdd = {},
                onItemClick = {},
                onConversationClick = onConversationClick,
                onSearch = onNotificationSettings,
                onClear = onRequestNotificationPermission,
                onSettingsClick = {},
            )()
            HomeTab.DISCOVER -> DiscoverTabContent(innerPadding = padding)
            HomeTab.PROFILE -> BottomBarLambda(padding, onDismiss = onRequestExit, onConfirm = onAddApp)()
        }
    }
    if (!agreed) {
        PrivacyAgreementDialog(
            onAccept = AgreementState::agree,
            onDecline = onRequestExit,
            onOpenUserAgreement = {
                AgreementWebViewActivity.AgreementWebViewLauncher.start(activity, "用户协议", "https://legal.example/terms.html")
            },
            onOpenPrivacyAgreement = {
                AgreementWebViewActivity.AgreementWebViewLauncher.start(activity, "隐私政策", "https://legal.example/privacy.html")
            },
        )
    }
}
