/*
 * Holds membership data: a sign string and a list of member entries, all nullable.
 */
package com.talmevo.antiwithdraw.network.model

data class MemberInfo(
    val sign: String? = null,
    val members: List<Member>? = null,
) {
    data class Member(
        val type: String? = null,
        val end: Long? = null,
        val seconds: Long? = null,
    )
}
