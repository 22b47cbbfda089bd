package app.ui.actions

import androidx.compose.runtime.Composable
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
 */
@Composable
internal fun AddAppDialogHost(
    openRequest: MutableState<Boolean>,
    prefill: MutableState<AddAppPrefill?>,
    promptState: MutableState<SolvaVelPromptState?>,
) {
    val viewModel: AddAppViewModel = viewModel(factory = AddAppViewModel.factory)
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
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
    val showDialog = remember { mutableStateOf(false) }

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
