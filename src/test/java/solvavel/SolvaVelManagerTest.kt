package solvavel

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.StubServerTest
import testsupport.awaitServerRules

/**
 * The access gate as the app's start builds it, for a signed-out (FREE) user, under the API
 * stand-in's rules: FREE may use each configured feature three times a day.
 */
@RunWith(RobolectricTestRunner::class)
class SolvaVelManagerTest : StubServerTest() {

    @Test
    fun freeUserIsStoppedAtViewWithdrawnOnceTheDaysQuotaIsUsedAndAnUnconfiguredFeatureIsMembersOnly() = runBlocking {
        awaitServerRules()
        val gate = SolvaVelManagerHolder.getManager()!!
        val now = System.currentTimeMillis()
        assertEquals(
            listOf(2, 1, 0).map { AddAppLimitResult.ReminderSuccess(it) },
            List(3) { gate.consumeSolvaVel(ReminderType.VIEW_WITHDRAWN, now) },
        )
        val stopped = gate.checkSolvaVel(ReminderType.VIEW_WITHDRAWN, now)
        assertTrue(stopped is AddAppLimitResult.VipRequired && stopped.resetAt!! > now)
        // A feature the server does not configure stays members-only for a free user.
        assertEquals(AddAppLimitResult.MembershipOnly, gate.checkSolvaVel(ReminderType.ANTI_REVOKE, now))
    }
}
