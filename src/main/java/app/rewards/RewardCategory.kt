/*
 * Category stored on each TaskRewardRecord, with values DAILY and GROWTH.
 */
package app.rewards

enum class RewardCategory {
    DAILY,
    GROWTH,
}
