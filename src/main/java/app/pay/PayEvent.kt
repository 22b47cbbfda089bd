/*
 * Payment outcome sent to PayEvents listeners; each case carries its PayMethod, and Failure adds a
 * message.
 */
package app.pay

import app.vip2.PayMethod

sealed class PayEvent(open val method: PayMethod) {
    data class Success(override val method: PayMethod) : PayEvent(method)
    data class Cancelled(override val method: PayMethod) : PayEvent(method)
    data class Failure(override val method: PayMethod, val message: String) : PayEvent(method)
}
