/*
 * Turns each search result into a HomeStatusCheckLambda run in its own viewModelScope coroutine,
 * so the callback returns at once.
 */
package app.ui.actions

import androidx.lifecycle.viewModelScope
import app.notify.model.SearchResultUiModel
import com.talmevo.antiwithdraw.ui.home.HomeViewModel
import kotlinx.coroutines.launch

class ResultHandler(
    private val model: HomeViewModel
) : (SearchResultUiModel) -> Unit {
    override fun invoke(result: SearchResultUiModel) {
        model.viewModelScope.launch { HomeStatusCheckLambda(model, result)() }
    }
}
