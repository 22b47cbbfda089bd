package feedbackui

/**
 * 意见反馈页的一次性事件。
 */
sealed interface FeedbackEvent {
    /** 提示信息（Toast）。 */
    data class ShowMessage(val message: String) : FeedbackEvent

    /** 提交成功。 */
    object Submitted : FeedbackEvent
}
