/*
 * Callable taking a message id that launches viewModel.deleteMessageJob for that id in the view
 * model's scope on its IO dispatcher.
 */
package com.talmevo.antiwithdraw.ui.message

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class LoadMessageByIdHandler(private val viewModel: MessageViewModel) : (Long) -> Unit {
    override fun invoke(messageId: Long) {
        viewModel.viewModelScope.launch(viewModel.dispatchers.io) {
            viewModel.deleteMessageJob(messageId)
        }
    }
}
