/*
 * WeChat authorization outcome: success with a code, cancellation, or failure with error details.
 */
package wechat

sealed interface WeChatAuthResult {
    data class Success(val code: String) : WeChatAuthResult
    object Cancelled : WeChatAuthResult
    data class Failure(val errorCode: Int, val message: String) : WeChatAuthResult
}
