/*
 * Draws the VIP center: a Scaffold with a top bar, a bottom bar and content, wrapped in a modal
 * bottom sheet that holds the payment sheet. The caller owns the paySheetVisible flag, and this
 * screen keeps the sheet in step with it in both directions. A change of the flag shows or hides
 * the sheet. A sheet that settles hidden while the flag is still true, or a back press while it is
 * open, is reported through onShowPaySheet(false) and never changes the state directly.
 * CircularLoader, ErrorPlaceholder and VipContent are helper composables for the loading, error
 * and loaded views.
 */
package app.ui.vip

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.vip.VipPaymentSheet
import app.vip.VipPlanSection
import app.vip.VipPrivilegesSection
import app.vip.VipUserHeaderCard
import app.vip2.PayMethod
import app.vip2.VipUiState

/**
 * 会员中心主界面
 *
 * 功能特性：
 * - 使用ModalBottomSheetLayout实现支付底部弹窗
 * - 自动管理底部弹窗的显示/隐藏状态
 * - 提供支付弹窗关闭时的回调处理
 *
 * @param state 会员中心的UI状态数据
 * @param onBack 返回操作的回调函数
 * @param onSelectPackage 选择套餐的回调函数，参数为套餐索引
 * @param onShowPaySheet 显示/隐藏支付弹窗的回调函数，参数为是否显示
 * @param onSelectPayMethod 选择支付方式的回调函数，参数为支付方式
 * @param onConfirmPay 确认支付的回调函数
 * @param onReloadGoods 重新加载套餐的回调函数
 * @param onDismissError 关闭错误提示的回调函数
 * @param onViewAgreement 查看协议的回调函数
 * @param modifier 应用到整个会员中心的修饰符
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun VipCenterScreen(
    state: VipUiState,
    onBack: () -> Unit,
    onSelectPackage: (Int) -> Unit,
    onShowPaySheet: (Boolean) -> Unit,
    onSelectPayMethod: (PayMethod) -> Unit,
    onConfirmPay: () -> Unit,
    onReloadGoods: () -> Unit,
    onDismissError: () -> Unit,
    onViewAgreement: () -> Unit,
    modifier: Modifier = Modifier
) {
    // 创建底部弹窗状态，初始隐藏并跳过半展开
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )
    
    // 监听支付弹窗可见性状态的变化
    LaunchedEffect(state.paySheetVisible) {
        // The effect restarts on each change of the flag, and show() and hide() suspend while they
        // animate. The isVisible check skips hide() when the sheet is already hidden, as after it
        // has been dragged closed and the flag is only being reset.
        if (state.paySheetVisible) {
            // 显示支付弹窗
            sheetState.show()
        } else if (sheetState.isVisible) {
            // 隐藏支付弹窗
            sheetState.hide()
        }
    }
    
    // 监听底部弹窗状态的变化
    LaunchedEffect(sheetState.currentValue) {
        // Covers the sheet closing on its own. Once it settles at Hidden while the flag still
        // reads true, the flag is reported false so the two agree again.
        if (sheetState.currentValue == ModalBottomSheetValue.Hidden && state.paySheetVisible) {
            // 当弹窗完全隐藏时，更新状态
            onShowPaySheet(false)
        }
    }
    
    // 处理系统返回键事件，当弹窗显示时拦截
    if (sheetState.isVisible) {
        // The handler is added only while the sheet is visible. At other times a back press goes
        // to other handlers or the default behaviour.
        BackHandler {
            // The close goes through the caller. When the flag turns false, the first effect hides
            // the sheet.
            onShowPaySheet(false)
        }
    }
    
    // 使用ModalBottomSheetLayout包装主要内容
    ModalBottomSheetLayout(
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
        sheetBackgroundColor = MaterialTheme.colorScheme.surface,
        scrimColor = MaterialTheme.colorScheme.scrim.copy(alpha = 0.45f),
        sheetContent = {
            // 底部弹窗内容：支付弹窗
            if (state.paySheetVisible) {
                // getOrNull gives null when the index is out of range, so the sheet gets a null
                // plan instead of throwing. For example, index 2 with two packages gives null.
                val selectedPackage = state.packages.getOrNull(state.selectedPackageIndex)
                // isRenewal follows the user's current isVip flag. Every close request from inside
                // the sheet goes through onShowPaySheet(false), like the back press.
                VipPaymentSheet(
                    plan = selectedPackage,
                    isRenewal = state.user.isVip,
                    methods = state.availablePayMethods,
                    selectedMethod = state.selectedPayMethod,
                    isProcessing = state.isPayProcessing,
                    onMethodSelected = onSelectPayMethod,
                    onConfirm = onConfirmPay,
                    onDismiss = { onShowPaySheet(false) }
                )
            } else {
                // 占位内容
                Spacer(modifier = Modifier.height(1.dp))
            }
        }
    ) { 
        // 主要内容区域，包含脚手架和所有UI元素
        Scaffold(
            modifier = modifier.fillMaxSize(),
            topBar = { 
                // 顶部应用栏
                VipTopAppBar(onBack = onBack) 
            },
            bottomBar = {
                // 底部操作栏
                VipBottomBar(
                    uiState = state,
                    onShowPaySheet = onShowPaySheet,
                    onViewAgreement = onViewAgreement
                )
            },
            containerColor = MaterialTheme.colorScheme.background
        ) { padding ->
            // 脚手架的内容区域
            VipScaffoldContent(
                uiState = state,
                onReloadGoods = onReloadGoods,
                onDismissError = onDismissError,
                onSelectPackage = onSelectPackage,
                paddingValues = padding
            )
        }
    }
}

/**
 * 全屏居中的加载指示器
 */
@Composable
fun CircularLoader() {
    // A Box that fills the space centres the indicator both ways.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator()
    }
}

/**
 * 错误提示占位卡片
 *
 * @param message 错误信息
 * @param onRetry 重试的回调函数
 * @param onDismiss 关闭提示的回调函数
 */
@Composable
fun ErrorPlaceholder(
    message: String,
    onRetry: () -> Unit,
    onDismiss: () -> Unit
) {
    // Fills the available size with a 32dp side inset. Its content adds 24dp of padding and 12dp
    // gaps between the message and the button row.
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 32.dp),
        shape = MaterialTheme.shapes.medium,
        tonalElevation = 4.dp
    ) {
        Column(
            modifier = Modifier.padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = message,
                style = MaterialTheme.typography.bodyMedium
            )
            // Both buttons only call the supplied callbacks. The placeholder holds no state of its
            // own.
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                IconButton(onClick = onRetry) {
                    Icon(Icons.Filled.Refresh, contentDescription = null)
                }
                IconButton(onClick = onDismiss) {
                    Icon(Icons.Filled.Close, contentDescription = null)
                }
            }
        }
    }
}

/**
 * 可滚动的会员内容：用户信息、套餐列表与会员权益
 *
 * @param state 会员中心的UI状态数据
 * @param onSelectPackage 选择套餐的回调函数，参数为套餐索引
 */
@Composable
fun VipContent(
    state: VipUiState,
    onSelectPackage: (Int) -> Unit
) {
    // The scroll position is remembered across recompositions, so new state keeps the user's place
    // in the list.
    val scrollState = rememberScrollState()
    // verticalScroll comes before padding, so the padding sits inside the scrolled content. The
    // 24dp bottom gap scrolls into view at the end instead of staying fixed.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
            .padding(horizontal = 16.dp)
            .padding(bottom = 24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Spacer(modifier = Modifier.size(4.dp))
        VipUserHeaderCard(state.user)
        // Selection is reported as an index into packages. The same index later picks the plan for
        // the payment sheet.
        VipPlanSection(state.packages, state.selectedPackageIndex, onSelectPackage)
        // The plan section is still drawn when the list is empty, and this message appears below
        // it.
        if (state.packages.isEmpty()) {
            Text(
                text = "暂无可购买套餐，请稍后再试",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
        }
        VipPrivilegesSection(state.privileges)
        // Below the privileges come a 16dp arrangement gap, this 12dp spacer and 24dp of bottom
        // padding, which makes 52dp in all.
        Spacer(modifier = Modifier.size(12.dp))
    }
}
