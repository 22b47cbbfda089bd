/*
 * Sends feedback through the API on the I/O dispatcher, with a fixed category and an empty third
 * argument.
 */
package feedback

import api.ApiService
import app.reminder.store.DefaultDispatchers
import kotlinx.coroutines.withContext

class FeedbackServiceImpl(
    private val api: ApiService,
    private val dispatchers: DefaultDispatchers
) : FeedbackService {

    override suspend fun submitFeedback(content: String) {
        withContext(dispatchers.io) {
            val response = api.submitFeedback("软件使用问题", content, "")
            // Failure throws IllegalStateException with the server error, or a default message
            // when blank.
            check(response.isSuccess) { response.error.orEmpty().ifBlank { "提交反馈失败" } }
        }
    }
}
