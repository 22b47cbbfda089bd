package app.feedback.ui

/**
 * 意见反馈表单状态。
 */
data class FeedbackState(
    val content: String = "",
    val contact: String = "",
    val isSubmitting: Boolean = false
)
