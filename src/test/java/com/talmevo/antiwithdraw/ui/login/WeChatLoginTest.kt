package com.talmevo.antiwithdraw.ui.login

import android.os.Bundle
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import app.profile.logoutCoroutine
import app.startup.DatabaseInitializer
import app.startup.NetworkClientInitializer
import app.startup.RemoteConfigInitializer
import app.startup.WeChatAuthTask
import androidx.lifecycle.viewModelScope
import com.talmevo.antiwithdraw.ui.profile.MyProfileViewModel
import com.talmevo.antiwithdraw.wxapi.WXEntryActivity
import kotlinx.coroutines.launch
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import session.AppSession
import testsupport.StubServerTest

/**
 * WeChat login as the start builds it: the SDK's own auth response, sent the way the WeChat app
 * sends it, reaches WXEntryActivity; the open LoginActivity logs in against the API stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class WeChatLoginTest : StubServerTest() {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun idleUntil(done: () -> Boolean) = testsupport.idleUntil { compose.waitForIdle(); done() }

    @Test
    fun authResponseHandedToWXEntryActivityLogsTheUserInAndTheProfileLogsOut() {
        startNetwork(::RemoteConfigInitializer)
        AppSession.initialized = false
        DatabaseInitializer(context).invoke()
        WeChatAuthTask(context).invoke()
        assertFalse(AppSession.sessionRepository.session.isLoggedIn)

        val login = ActivityScenario.launch(LoginActivity::class.java)

        // What the WeChat app sends back after the user agrees: a SendAuth response for our entry.
        val bundle = Bundle()
        SendAuth.Resp().apply { errCode = 0; code = "wx-auth-code"; state = "s" }.toBundle(bundle)
        MMessageActV2.send(context, MMessageActV2.Args().apply {
            targetPkgName = context.packageName
            targetClassName = WXEntryActivity::class.java.name
            this.bundle = bundle
        })
        // The WeChat app marks its replies with its token key, which the SDK checks.
        val reply = shadowOf(context).nextStartedActivity.putExtra("wx_token_key", "com.tencent.mm.openapi.token")
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java, reply).setup()
        assertTrue(entry.get().isFinishing)

        // The code is exchanged for a session, then the membership is fetched.
        idleUntil { AppSession.membershipRepository.membership.syncedAt != null }
        assertTrue(AppSession.sessionRepository.session.isLoggedIn)
        assertEquals(1, AppSession.membershipRepository.membership.level)
        // The profile tab shows the account; its log-out clears it.
        NetworkClientInitializer(context).invoke()
        val profile = MyProfileViewModel.factory.create(MyProfileViewModel::class.java)
        assertEquals("微信用户", profile.uiState.value.user.nickname)
        profile.viewModelScope.launch { logoutCoroutine(profile) }
        idleUntil { !AppSession.sessionRepository.session.isLoggedIn }
        assertFalse(AppSession.sessionRepository.session.isLoggedIn)
        login.close()
    }
}
