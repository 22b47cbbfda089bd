package app.taskcenter2

import app.rewards.GrowthTaskState
import app.rewards.TaskRewardRecord
import app.rewards.TaskState

/**
 * 任务中心UI状态
 */
data class TaskCenterUiState(
    val isLoading: Boolean = true,
    val taskStates: List<TaskState> = emptyList(),
    val growthTaskState: GrowthTaskState? = null,
    val rewardHistory: List<TaskRewardRecord> = emptyList(),
    val taskRewardCount: Int = 0,
    val trialVipEndTime: Long? = null,
    val errorMessage: String? = null,
    val isLoadingAd: Boolean = false,
    val selectedTab: TaskCenterTab = TaskCenterTab.values().first(),
    val isBannerVisible: Boolean = true, // 横幅是否可见
    val isBottomBannerEnabled: Boolean = true, // 底部Banner是否开启
)
