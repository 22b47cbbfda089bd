package com.talmevo.antiwithdraw.ui.login

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.network.NetworkClientProvider
import app.network.NetworkConfig
import app.provider.AppRepositoryProvider
import app.profile.logoutCoroutine
import app.startup.DatabaseInitializer
import app.startup.NetworkClientInitializer
import app.startup.RemoteConfigInitializer
import app.startup.RetrofitInitializer
import app.startup.WeChatAuthTask
import androidx.lifecycle.viewModelScope
import com.talmevo.antiwithdraw.ui.profile.MyProfileViewModel
import com.talmevo.antiwithdraw.wxapi.WXEntryActivity
import kotlinx.coroutines.launch
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import session.AppSession
import stubserver.ApiStubServer

/**
 * WeChat login as the start builds it: the SDK's own auth response, sent the way the WeChat app
 * sends it, reaches WXEntryActivity; the open LoginActivity logs in against the API stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class WeChatLoginTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Application>()

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            compose.waitForIdle()
            Thread.sleep(20)
        }
    }

    @Test
    fun authResponseHandedToWXEntryActivityLogsTheUserInAndTheProfileLogsOut() {
        System.setProperty(NetworkConfig.BASE_URL_PROPERTY, stub.baseUrl())
        NetworkClientProvider.initialized = false
        RetrofitInitializer(context).invoke()
        AppRepositoryProvider.initialize(context)
        RemoteConfigInitializer(context).invoke()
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

    companion object {
        private lateinit var stub: ApiStubServer

        @BeforeClass @JvmStatic
        fun startStub() {
            stub = ApiStubServer(0)
        }

        @AfterClass @JvmStatic
        fun stopStub() {
            stub.close()
            System.clearProperty(NetworkConfig.BASE_URL_PROPERTY)
        }
    }
}
