/*
 * Holds the feedback form state and sends it through a FeedbackService. Edits replace an immutable
 * FeedbackState in a StateFlow that the screen observes. One-time outcomes go out through a
 * SharedFlow of FeedbackEvent. submitFeedback checks the text, merges in the contact, and sets
 * isSubmitting around the service call.
 */
package com.talmevo.antiwithdraw.ui.feedback

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import feedback.FeedbackHolder
import feedback.FeedbackService
import feedbackui.FeedbackEvent
import app.feedback.ui.FeedbackState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 意见反馈 ViewModel
 *
 * 说明：
 *  - onContentChange 限制最大 500 字；
 *  - submitFeedback 校验空内容 → 失败提示；成功 → 发射 Submitted。
 *  - 由 [factory] 手动注入仓库实现。
 */
class FeedbackViewModel(
    private val repository: FeedbackService
) : ViewModel() {

    private val _state = MutableStateFlow(FeedbackState())
    val state: StateFlow<FeedbackState> = _state.asStateFlow()

    /**
     * This flow has no replay, so a collector only gets events emitted after it subscribes.
     */
    private val _events = MutableSharedFlow<FeedbackEvent>()
    val events: SharedFlow<FeedbackEvent> = _events.asSharedFlow()

    fun onContentChange(text: String) {
        // Length counts UTF-16 code units. A 600-unit paste keeps its first 500, and shorter text
        // is kept unchanged.
        val limited = if (text.length > 500) text.take(500) else text
        _state.update { it.copy(content = limited) }
    }

    fun onContactChange(text: String) {
        _state.update { it.copy(contact = text) }
    }

    fun submitFeedback() {
        if (_state.value.isSubmitting) return
        // Content made only of whitespace trims to empty and is rejected with a message, without
        // calling the service.
        val content = _state.value.content.trim()
        if (content.isEmpty()) {
            viewModelScope.launch {
                _events.emit(FeedbackEvent.ShowMessage("反馈内容不能为空"))
            }
            return
        }
        val contact = _state.value.contact.trim()
        // For content "bug" and contact "123", the sent text is "bug", then a blank line, then the
        // contact label and "123".
        val merged = if (contact.isNotEmpty()) "$content\n\n联系方式：$contact" else content

        viewModelScope.launch {
            _state.update { it.copy(isSubmitting = true) }
            // An exception from the service becomes a failure result. isSubmitting is cleared on
            // both paths before any event is emitted.
            val result = runCatching { repository.submitFeedback(merged) }
            _state.update { it.copy(isSubmitting = false) }
            result.fold(
                onSuccess = { _events.emit(FeedbackEvent.Submitted) },
                onFailure = { _events.emit(FeedbackEvent.ShowMessage(it.message ?: "提交失败，请稍后重试")) }
            )
        }
    }

    companion object {
        /**
         * 意见反馈 ViewModel 的手动工厂：
         * 仓库实例由 [FeedbackHolder] 提供，注入到 [FeedbackViewModel] 中。
         */
        val factory: ViewModelProvider.Factory
            get() = object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // Throws IllegalStateException if the holder was not set up. The getter builds
                    // a new factory on every access.
                    check(FeedbackHolder.initialized) { "FeedbackHolder not initialized." }
                    return FeedbackViewModel(FeedbackHolder.instance!!) as T
                }
            }
    }
}
