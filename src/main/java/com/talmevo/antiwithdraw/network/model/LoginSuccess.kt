/*
 * Holds the fields returned on login, all nullable, including the token and creation timestamp.
 */
package com.talmevo.antiwithdraw.network.model

data class LoginSuccess(
    val token: String? = null,
    val name: String? = null,
    val nick: String? = null,
    val headimg: String? = null,
    val sex: Int? = null,
    /** 时间戳 */
    val create: Long? = null,
)
