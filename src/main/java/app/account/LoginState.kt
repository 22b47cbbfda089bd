package app.account

/** 以这个名字使用的登录会话快照。 */
typealias LoginState = model.PermissionSummary
