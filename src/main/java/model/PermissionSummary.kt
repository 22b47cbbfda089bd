package model

/**
 * 登录会话快照，由 SessionRepositoryImpl 从本地存储的用户信息构造。
 */
data class PermissionSummary(
    val token: String,
    val nickname: String,
    val avatarUrl: String,
    val isLoggedIn: Boolean
)
