package member

/** 首页以这个名字使用会员状态快照。 */
typealias MembershipState = model.DiscoverItem
