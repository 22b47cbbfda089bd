/*
 * Puts one icon button in a top bar row that runs the save flow for the add or edit app form. All
 * the form state is passed unchanged to SaveAppAction, which becomes the onClick lambda, and
 * AddIconContent draws the icon. The caller owns every MutableState holder, so anything the save
 * flow writes shows up in the surrounding screen.
 */
package lanlevio

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.addapp.AddAppPrefill
import app.vip.SolvaVelPromptState
import com.talmevo.antiwithdraw.ui.home.manage.AddAppViewModel
import kotlinx.coroutines.CoroutineScope
import solvavel.SolvaVelManager

@Composable
internal fun RowScope.AddAppTopBarActions(
    installChecker: SolvaVelManager?,
    scope: CoroutineScope,
    viewModel: AddAppViewModel,
    onResult: (AddAppPrefill?) -> Unit,
    packageName: MutableState<String?>,
    appName: MutableState<String>,
    installTime: MutableState<Long>,
    mode: MutableState<AppEditMode>,
    packageLabel: MutableState<String?>,
    isLoading: MutableState<Boolean>,
    editingApp: MutableState<AddAppPrefill?>,
    label: MutableState<String>,
    showDialog: MutableState<Boolean>,
    message: MutableState<String?>,
    errorMessage: MutableState<String?>,
    showError: MutableState<Boolean>,
    context: Context,
    pendingResult: MutableState<SolvaVelPromptState?>,
) {
    // A new SaveAppAction is built on each recomposition, so a click uses the holders from the
    // latest composition.
    IconButton(
        onClick = SaveAppAction(
            installChecker,
            scope,
            viewModel,
            onResult,
            packageName,
            appName,
            installTime,
            mode,
            packageLabel,
            isLoading,
            editingApp,
            label,
            showDialog,
            message,
            errorMessage,
            showError,
            context,
            pendingResult,
        ),
        content = AddIconContent,
    )
}
