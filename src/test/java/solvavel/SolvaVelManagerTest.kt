package solvavel

import androidx.test.core.app.ApplicationProvider
import com.talmevo.antiwithdraw.data.config.remote.AppRemoteConfig
import com.talmevo.antiwithdraw.data.config.remote.SolvaVelRuleConfig
import com.talmevo.antiwithdraw.data.config.remote.VipFeatureConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Membership

@RunWith(RobolectricTestRunner::class)
class SolvaVelManagerTest {

    /** The rules the server sends: FREE may view withdrawn messages twice a day, VIP without limit. */
    private val config = AppRemoteConfig.fallback(emptyList()).copy(
        vipFeatures = listOf(
            VipFeatureConfig(
                id = "view_withdrawn", name = "查看撤回消息", description = "",
                requiresVip = true, enabled = true,
                accessRules = listOf(
                    SolvaVelRuleConfig("FREE", "QUOTA", 2, 0, 0),
                    SolvaVelRuleConfig("VIP", "UNLIMITED", null, null, null),
                ),
            )
        )
    )

    private fun manager(level: Int) = SolvaVelManager(
        ApplicationProvider.getApplicationContext(),
        object : AppConfigSource { override fun getConfig() = config },
        Membership(level),
        UsageStore(ApplicationProvider.getApplicationContext()),
        null,
        null,
    )

    @Test
    fun freeUserIsStoppedAtViewWithdrawnOnceTheDaysQuotaIsUsedAndVipIsNot() = runBlocking {
        val now = System.currentTimeMillis()
        val free = manager(level = 1)
        assertEquals(AddAppLimitResult.ReminderSuccess(1), free.consumeSolvaVel(ReminderType.VIEW_WITHDRAWN, now))
        assertEquals(AddAppLimitResult.ReminderSuccess(0), free.consumeSolvaVel(ReminderType.VIEW_WITHDRAWN, now))
        val stopped = free.checkSolvaVel(ReminderType.VIEW_WITHDRAWN, now)
        assertTrue(stopped is AddAppLimitResult.VipRequired && stopped.resetAt!! > now)
        // A feature the server does not configure stays members-only for a free user.
        assertEquals(AddAppLimitResult.MembershipOnly, free.checkSolvaVel(ReminderType.KEYWORD_REMINDER, now))

        val vip = manager(level = 2)
        repeat(3) {
            assertEquals(AddAppLimitResult.ReminderSuccess(null), vip.consumeSolvaVel(ReminderType.VIEW_WITHDRAWN, now))
        }
    }
}
