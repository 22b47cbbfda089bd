/*
 * A reward is either a number of hours or an amount for one feature id.
 */
package app.rewards

sealed class TaskReward {
    data class Duration(val hours: Int) : TaskReward()
    data class Count(val featureId: String, val amount: Int) : TaskReward()
}
