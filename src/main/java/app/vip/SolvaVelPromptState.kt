/*
 * An immutable prompt description: title, message, which buttons show, their labels and the
 * associated action.
 */
package app.vip

data class SolvaVelPromptState(
    val title: String,
    val message: String,
    val showUpgradeButton: Boolean,
    val showTaskCenterButton: Boolean = false,
    val taskCenterButtonText: String = "去做任务",
    val upgradeButtonText: String = "立即开通",
    // Defaults to the first declared action
    val action: SolvaVelAction = SolvaVelAction.values().first()
)
