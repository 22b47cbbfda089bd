package membership

/** 关于页以这个名字使用登录会话快照。 */
typealias Session = model.PermissionSummary
