package app.ui.actions

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import app.profile.LogoffCoroutine
import app.profile.MyProfileScreen
import app.profile.logoutCoroutine
import app.theme.AppState
import com.talmevo.antiwithdraw.ui.profile.MyProfileViewModel
import kotlinx.coroutines.launch

/**
 * 个人页标签：MyProfileViewModel 的状态交给 MyProfileScreen，各行打开对应页面。
 *
 * @param padding 外层 Scaffold 的内边距
 * @param onDismiss 宿主的退出回调（注销后的退出由 AccountStatusWatcher 完成，此处不再调用）
 * @param onConfirm 点击会员卡（已登录进会员中心，否则先登录）
 */
@Composable
internal fun ProfileTabContent(
    padding: PaddingValues,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    val context = LocalContext.current
    val viewModel: MyProfileViewModel = viewModel(factory = MyProfileViewModel.factory)
    val state by viewModel.uiState.collectAsState()
    val isDark by AppState.stateFlow.collectAsState()

    // 消息提示与注销后的退出由 AccountStatusWatcher 处理；打开个人页时刷新一次会员状态
    LaunchedEffect(viewModel) {
        AccountStatusWatcher(viewModel, context, context as? Activity)()
    }
    LaunchedEffect(viewModel) {
        ProfileLoadAction(viewModel)()
    }
    // 点击资料卡去登录，登录成功回来后刷新会员状态
    val loginLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) ProfileRefreshAction(viewModel)()
    }

    MyProfileScreen(
        state = state,
        isDark = isDark,
        onThemeToggle = DarkModeSwitch,
        onRequestLogin = LaunchLoginAction(loginLauncher, context)::invoke,
        onRequestVipCenter = onConfirm,
        onOpenUserNotice = OpenNoticeAction(context),
        onOpenUserGuide = OpenGuideAction(context),
        onOpenTaskCenter = InitAppAction(context),
        onOpenFreeVip = OpenVipAction(context),
        onAboutUs = { OpenAboutAction(viewModel, context)() },
        onLogoutClick = { viewModel.viewModelScope.launch { logoutCoroutine(viewModel) } },
        onLogoffClick = { viewModel.viewModelScope.launch { LogoffCoroutine(viewModel)(this) } },
        modifier = Modifier.padding(padding),
    )
}
