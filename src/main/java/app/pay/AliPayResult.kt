/*
 * Nullable copy of the three entries read from one payV2 response.
 */
package app.pay

data class AliPayResult(
    val resultStatus: String?,
    val result: String?,
    val memo: String?
)
