package com.talmevo.antiwithdraw.ui.freevip

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import app.ui.actions.OpenVipAction
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.startedBy

@RunWith(RobolectricTestRunner::class)
class FreeVipActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun profileEntryOpensTheFreeVipRulesWithTheirCardsAndTheTip() {
        ActivityScenario.launch<FreeVipActivity>(startedBy(::OpenVipAction)).use {
            listOf("应用市场好评赠送", "社交平台推广奖励", "温馨提醒").forEach { compose.onNodeWithText(it).performScrollTo() }
        }
    }
}
