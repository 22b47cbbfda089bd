package app.vip

/**
 * 提示弹窗主按钮的动作：开通会员（默认），或 Root 风险确认后继续使用。
 */
enum class SolvaVelAction {
    UPGRADE,
    CONTINUE
}
