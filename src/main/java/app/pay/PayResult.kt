/*
 * Outcome of one payment attempt: success, user cancellation, or failure with a message.
 */
package app.pay

sealed class PayResult {
    object Success : PayResult()
    object Cancelled : PayResult()
    data class Failure(val message: String) : PayResult()
}
