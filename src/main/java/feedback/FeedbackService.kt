/*
 * Contract for sending user-written feedback text from a coroutine.
 */
package feedback

interface FeedbackService {

    suspend fun submitFeedback(content: String)
}
