/*
 * Outcome of an authorization: one shared Success object, or Failure with a message.
 */
package app.pay

sealed class AuthResult {
    object Success : AuthResult()
    data class Failure(val message: String) : AuthResult()
}
