package app.ui.actions

import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.addapp.AddAppItemUiModel
import lanlevio.AddAppIconButtonContent
import lanlevio.AppListContent
import lanlevio.ClearSuggestionAction
import lanlevio.DeleteButtonLabel
import lanlevio.LaunchAddAppAction
import lanlevio.ToastMessages
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import app.addapp.AddAppPrefill
import app.ui.dialog.AddCustomAppDialog
import app.vip.SolvaVelPromptState
import com.talmevo.antiwithdraw.ui.home.manage.AddAppViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lanlevio.AddAppResultHandler
import lanlevio.AddAppSubmitTask
import lanlevio.AppEditMode
import lanlevio.ClearStateAction
import lanlevio.ResetFormAction
import lanlevio.ShowDialogSetter
import solvavel.SolvaVelManagerHolder

/**
 * 消息页的“添加自定义应用”弹窗。openRequest 置为 true 时重置表单（prefill 非空时带入建议的名称与包名），
 * 经权限（ADD_CUSTOM_APP）检查后弹出；未通过时由 promptState 弹出会员提示。
 * showList 为 true 时显示应用管理页：启用 / 停用、编辑（同一弹窗，经 updateApp）、删除（经 deleteApp）自定义应用。
 * showDialog 为弹窗是否显示。
 */
@Composable
internal fun AddAppDialogHost(
    openRequest: MutableState<Boolean>,
    prefill: MutableState<AddAppPrefill?>,
    promptState: MutableState<SolvaVelPromptState?>,
    showList: MutableState<Boolean>,
    showDialog: MutableState<Boolean>,
) {
    val viewModel: AddAppViewModel = viewModel(factory = AddAppViewModel.factory)
    val context = LocalContext.current
    // On the main thread: the delete (LaunchAddAppAction) shows Toasts after it resumes.
    val scope = rememberCoroutineScope { Dispatchers.Main }
    val originalPackage = remember { mutableStateOf<String?>(null) }
    val name = remember { mutableStateOf("") }
    val packageName = remember { mutableStateOf("") }
    val badgeColor = remember { mutableStateOf(AddAppViewModel.randomBadgeColor()) }
    val nameError = remember { mutableStateOf<String?>(null) }
    val packageError = remember { mutableStateOf<String?>(null) }
    val packageHint = remember { mutableStateOf<String?>(null) }
    val packageEnabled = remember { mutableStateOf(true) }
    val mode = remember { mutableStateOf(AppEditMode.ADD) }
    val loading = remember { mutableStateOf(false) }
    val formDone = remember { mutableStateOf(false) }
    val appList = viewModel.uiState.collectAsState()
    val deleteTarget = remember { mutableStateOf<AddAppItemUiModel?>(null) }
    val deleting = remember { mutableStateOf(false) }
    // The page has no search box: the search / expanded flags AppListContent sets are kept here, unread.
    val listFlag = remember { mutableStateOf(false) }

    // 启用会员专享应用被拦截时的提示
    LaunchedEffect(viewModel) {
        viewModel.events.collect { Toast.makeText(context, ToastMessages.ShowToast().message, Toast.LENGTH_SHORT).show() }
    }

    // 添加 / 编辑弹窗显示时管理页先收起，弹窗关闭后回到管理页。
    if (showList.value && !showDialog.value) {
        Dialog(onDismissRequest = ClearStateAction(showList), properties = DialogProperties(usePlatformDefaultWidth = false)) {
            Surface(modifier = Modifier.fillMaxSize()) {
                Column {
                    Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                        TextButton(onClick = ClearStateAction(showList)) { Text("完成") }
                        Text("应用管理", modifier = Modifier.weight(1f), style = MaterialTheme.typography.titleLarge)
                        AddAppIconButtonContent { openRequest.value = true }()
                    }
                    AppListContent(
                        deleteTarget, listFlag, nameError, packageError, listFlag, appList, viewModel, scope, mode,
                        packageName, name, originalPackage, packageHint, packageEnabled, badgeColor, showDialog,
                    )
                }
            }
        }
    }

    deleteTarget.value?.let { app ->
        AlertDialog(
            onDismissRequest = ClearSuggestionAction(deleting, deleteTarget),
            title = { Text("删除应用") },
            text = { Text("确定删除“${app.displayName}”？该应用的消息记录将一并删除。") },
            confirmButton = { TextButton(onClick = LaunchAddAppAction(scope, deleting, viewModel, app, context, deleteTarget)) { DeleteButtonLabel(deleting) } },
            dismissButton = { TextButton(onClick = ClearSuggestionAction(deleting, deleteTarget)) { Text("取消") } },
        )
    }

    LaunchedEffect(openRequest.value) {
        if (!openRequest.value) return@LaunchedEffect
        ResetFormAction(
            viewModel, {}, originalPackage, nameError, badgeColor, mode, packageError, packageEnabled,
            prefill, packageHint, showDialog, name, packageName, formDone,
        )()
        val gate = SolvaVelManagerHolder.getManager()
        if (gate == null) showDialog.value = true
        else AddAppResultHandler(ShowDialogSetter(showDialog), context, gate, promptState)()
        // Cleared last: changing the key earlier would cancel this effect before the gate answers.
        openRequest.value = false
    }

    AddCustomAppDialog(
        show = showDialog.value,
        name = name.value,
        packageName = packageName.value,
        color = badgeColor.value,
        nameError = nameError.value,
        packageError = packageError.value,
        title = if (mode.value == AppEditMode.EDIT) "编辑应用" else "添加应用",
        confirmText = "保存",
        packageEnabled = packageEnabled.value,
        packageHint = packageHint.value,
        onNameChange = { name.value = it },
        onPackageChange = { packageName.value = it },
        onChangeColor = { badgeColor.value = AddAppViewModel.randomBadgeColor() },
        onConfirm = {
            loading.value = true
            // AddAppSubmitTask shows Toasts, so it runs on the main thread.
            scope.launch(Dispatchers.Main) {
                AddAppSubmitTask(
                    mode.value == AppEditMode.EDIT, context, viewModel, packageName.value, name.value,
                    originalPackage, badgeColor, nameError, packageError, loading, name, packageName,
                    packageHint, formDone, mode, showDialog,
                ).run()
            }
        },
        onDismiss = ClearStateAction(showDialog),
    )
}
