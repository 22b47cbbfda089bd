package com.talmevo.antiwithdraw.ui.login

import androidx.lifecycle.viewModelScope
import app.profile.logoutCoroutine
import app.startup.NetworkClientInitializer
import com.talmevo.antiwithdraw.ui.profile.MyProfileViewModel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import session.AppSession
import testsupport.StubServerTest
import testsupport.idleUntil
import testsupport.signInWithWeChat

/**
 * WeChat login as the start builds it: the SDK's own auth response, sent the way the WeChat app
 * sends it, reaches WXEntryActivity; the open LoginActivity logs in against the API stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class WeChatLoginTest : StubServerTest() {

    @Test
    fun authResponseHandedToWXEntryActivityLogsTheUserInAndTheProfileLogsOut() {
        assertFalse(AppSession.sessionRepository.session.isLoggedIn)

        // The code is exchanged for a session, then the membership is fetched.
        signInWithWeChat()
        assertTrue(AppSession.sessionRepository.session.isLoggedIn)
        assertEquals(1, AppSession.membershipRepository.membership.level)
        // The profile tab shows the account; its log-out clears it.
        NetworkClientInitializer(context).invoke()
        val profile = MyProfileViewModel.factory.create(MyProfileViewModel::class.java)
        assertEquals("微信用户", profile.uiState.value.user.nickname)
        profile.viewModelScope.launch { logoutCoroutine(profile) }
        idleUntil { !AppSession.sessionRepository.session.isLoggedIn }
        assertFalse(AppSession.sessionRepository.session.isLoggedIn)
    }
}
