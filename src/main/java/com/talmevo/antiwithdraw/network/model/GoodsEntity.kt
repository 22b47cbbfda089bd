/*
 * Holds one goods item as decoded from the server, with an optional nested activity. Every field
 * is nullable and defaults to null, so absent keys simply stay null.
 */
package com.talmevo.antiwithdraw.network.model

data class GoodsEntity(
    val id: String? = null,
    val type: String? = null,
    val name: String? = null,
    val amount: Long? = null,
    val isdefault: Boolean? = null,
    val display: String? = null,
    val activity: Activity? = null,
) {
    data class Activity(
        val id: String? = null,
        val seconds: Long? = null,
        val color: String? = null,
        val title: String? = null,
    )

    data class GoodsDisplay(
        val notes: String? = null,
        val price: Long? = null,
        val label: String? = null,
    )
}
