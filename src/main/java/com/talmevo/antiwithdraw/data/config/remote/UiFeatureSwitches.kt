/*
 * Holds two boolean UI switches, one for the free VIP entrance and one for the task center.
 */
package com.talmevo.antiwithdraw.data.config.remote

data class UiFeatureSwitches(
    val freeVipEntranceEnabled: Boolean,
    val taskCenterEnabled: Boolean
) {
    companion object {
        /**
         * Each call returns a new instance with both switches set to true.
         */
        fun default(): UiFeatureSwitches = UiFeatureSwitches(
            freeVipEntranceEnabled = true,
            taskCenterEnabled = true
        )
    }
}
