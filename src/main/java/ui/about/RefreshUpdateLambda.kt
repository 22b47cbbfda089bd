package ui.about

import com.talmevo.antiwithdraw.ui.about.AboutViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * 重新检查更新。
 */
internal fun refreshUpdateLambda(viewModel: AboutViewModel): suspend CoroutineScope.() -> Unit = {
    viewModel.updateRepository.checkForUpdate(true)
}
