/*
 * Runs the save flow for the app form when the top bar button is clicked. Each click builds an
 * AddAppActionRunner over the shared form state. With no installChecker, it runs that runner at
 * once on the calling thread. With one, it launches a coroutine in scope and hands the runner,
 * context, checker and pendingResult to AddAppResultHandler. The caller owns the state holders,
 * and whichever path runs writes to them.
 */
package lanlevio

import android.content.Context
import androidx.compose.runtime.MutableState
import app.addapp.AddAppPrefill
import app.vip.SolvaVelPromptState
import com.talmevo.antiwithdraw.ui.home.manage.AddAppViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import solvavel.SolvaVelManager

class SaveAppAction(
    private val installChecker: SolvaVelManager?,
    private val scope: CoroutineScope,
    private val viewModel: AddAppViewModel,
    private val onResult: (AddAppPrefill?) -> Unit,
    private val packageName: MutableState<String?>,
    private val appName: MutableState<String>,
    private val installTime: MutableState<Long>,
    private val mode: MutableState<AppEditMode>,
    private val packageLabel: MutableState<String?>,
    private val isLoading: MutableState<Boolean>,
    private val editingApp: MutableState<AddAppPrefill?>,
    private val label: MutableState<String>,
    private val showDialog: MutableState<Boolean>,
    private val message: MutableState<String?>,
    private val errorMessage: MutableState<String?>,
    private val showError: MutableState<Boolean>,
    private val context: Context,
    private val pendingResult: MutableState<SolvaVelPromptState?>,
) : () -> Unit {
    override fun invoke() {
        // Built before the branch so both paths work on the same state wiring.
        val runner = AddAppActionRunner(
            viewModel = viewModel,
            onResult = onResult,
            packageNameState = packageName,
            appNameState = appName,
            installTimeState = installTime,
            modeState = mode,
            packageLabelState = packageLabel,
            isLoadingState = isLoading,
            editingAppState = editingApp,
            labelState = label,
            showDialogState = showDialog,
            messageState = message,
            errorMessageState = errorMessage,
            showErrorState = showError,
        )
        // A null checker skips the coroutine and returns right after the runner finishes.
        if (installChecker == null) {
            runner()
            return
        }
        scope.launch {
            AddAppResultHandler(
                appAction = runner,
                context = context,
                installChecker = installChecker,
                pendingResult = pendingResult,
            )
        }
    }
}
