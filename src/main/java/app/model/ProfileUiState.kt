package app.model

import model.DiscoverItem
import model.PermissionSummary

/**
 * 个人页状态。
 *
 * @param user 登录会话（昵称、头像、是否登录）
 * @param member 会员状态
 * @param isRefreshing 正在刷新会员信息
 * @param freeVipEnabled 远程开关：显示“免费领取会员”入口
 * @param highlightEntry “关于我们”显示新版本红点
 * @param taskCenterHidden 隐藏任务中心入口（有效会员或远程开关关闭）
 */
data class ProfileUiState(
    val user: PermissionSummary,
    val member: DiscoverItem,
    val isRefreshing: Boolean,
    val freeVipEnabled: Boolean,
    val highlightEntry: Boolean,
    val taskCenterHidden: Boolean,
)
