package app.vip

/** 弹窗展示内容 */
data class SolvaVelPromptContent(
    val title: String,
    val message: String,
    val showTaskCenterButton: Boolean,
    val taskCenterButtonText: String,
    val upgradeButtonText: String,
)
