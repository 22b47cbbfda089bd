package com.talmevo.antiwithdraw.ui.task

import android.app.Activity
import app.taskcenter2.TaskCenterUiState
import com.bytedance.sdk.openadsdk.TTAdSdk
import solvavel.AddAppLimitResult
import solvavel.ReminderType
import solvavel.SolvaVelManagerHolder
import testsupport.StubServerTest
import testsupport.awaitServerRules
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.idleUntil

/** The task center's view model as the app builds it; the app's start builds the access gate against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class TaskCenterViewModelTest : StubServerTest() {
    private fun TaskCenterViewModel.awaitState(condition: (TaskCenterUiState) -> Boolean) {
        if (!idleUntil { condition(state.value) }) fail("state never matched: ${state.value}")
    }

    @Test
    fun completedRewardVideoAdvancesTheDailyTaskWhoseRewardIsClaimedOnceAndSpentByTheGateAfterTheFreeQuota() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val viewModel = TaskCenterViewModel.factory(activity).create(TaskCenterViewModel::class.java)
        viewModel.awaitState { !it.isLoading && it.taskStates.isNotEmpty() }

        // Without the test's call the stand-in loads no ad and nothing advances.
        viewModel.loadRewardAd(activity)
        viewModel.awaitState { !it.isLoadingAd }
        assertEquals(0, viewModel.state.value.taskStates.first().currentProgress)

        TTAdSdk.completeNextRewardVideo()
        viewModel.loadRewardAd(activity)
        viewModel.awaitState { it.taskStates.first().currentProgress == 1 && !it.isLoadingAd }

        val taskId = viewModel.state.value.taskStates.first().task.id
        runBlocking { viewModel.claimTaskRewardInternal(taskId) }
        assertEquals(1, viewModel.state.value.taskRewardCount)
        runBlocking { viewModel.claimTaskRewardInternal(taskId) }
        assertEquals(1, viewModel.state.value.taskRewardCount)
        assertEquals(true, viewModel.state.value.taskStates.first().isClaimed)

        // A signed-out (FREE) user may view withdrawn messages three times a day; then the claimed reward is spent, then the gate stops.
        awaitServerRules()
        val gate = SolvaVelManagerHolder.getManager()!!
        val now = System.currentTimeMillis()
        val results = runBlocking { List(5) { gate.consumeSolvaVel(ReminderType.VIEW_WITHDRAWN, now) } }
        assertEquals(listOf(2, 1, 0, 0).map { AddAppLimitResult.ReminderSuccess(it) }, results.take(4))
        assertTrue(results.last() is AddAppLimitResult.VipRequired)
    }
}
