/*
 * Display data for one package; the nullable fields hold optional notes, activity id, tag and
 * original price.
 */
package app.vip2

data class VipPackageUiModel(
    val goodsId: String,
    val title: String,
    val priceLabel: String,
    val notes: String?,
    val highlight: Boolean,
    val activityId: String?,
    val tagLabel: String?,
    val originPriceLabel: String?,
)
