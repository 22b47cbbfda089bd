package app.network

import app.provider.AppRemoteConfigProvider
import app.startup.DatabaseInitializer
import app.startup.RemoteConfigInitializer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import session.AppSession
import stubserver.ApiStubServer
import testsupport.StubServerTest
import testsupport.signInWithWeChat

/**
 * The network client, session, membership and remote config the app's start builds
 * (RetrofitInitializer, DatabaseInitializer, RemoteConfigInitializer), pointed at the local API stand-in by the base URL setting.
 */
@RunWith(RobolectricTestRunner::class)
class ApiAgainstStubServerTest : StubServerTest() {
    private val api get() = NetworkClientProvider.getAntiWithdrawService()

    @Before
    fun start() {
        startNetwork()
        restartSession()
    }

    private fun restartSession() {
        AppSession.initialized = false
        DatabaseInitializer(context).invoke()
    }

    @Test
    fun authHeadersCarryTheSignedInTokenWhichSurvivesARestart() = runBlocking {
        api.getGoods()
        assertEquals(setOf("app_type", "app_channel"), stub.received.last().headers.keys)

        signInWithWeChat()
        api.getGoods()
        assertEquals("message", stub.received.last().headers["app_type"])
        assertEquals(AppSession.sessionRepository.session.token, stub.received.last().headers["app_token"])

        restartSession()
        assertTrue(AppSession.sessionRepository.session.isLoggedIn)
    }

    @Test
    fun tokenErrorReachesTheCallerAndKeepsTheMembership() {
        val membership = AppSession.membershipRepository
        val before = membership.membership
        val error = assertThrows(IllegalStateException::class.java) {
            runBlocking { membership.refreshMembership() }
        }
        assertEquals("token 非法", error.message)
        assertEquals(before, membership.membership)
    }

    @Test
    fun remoteConfigIsFetchedWithTheConfigNodeAsObjectOrAsStringifiedJson() = runBlocking {
        AppRemoteConfigProvider.initialized = false
        RemoteConfigInitializer(context).invoke()
        val repository = AppRemoteConfigProvider.getRepository()
        val fromObject = repository.refresh()
        assertEquals("stub_1", fromObject.configVersion)
        assertEquals(listOf("com.tencent.mm", "com.tencent.mobileqq"), fromObject.presets.map { it.packageName })
        assertEquals(4, fromObject.vipFeatures.size)

        val seed = stub.configNodeJson
        stub.configNodeJson = ApiStubServer.str(seed.replace("stub_1", "stub_2"))
        val fromString = try { repository.refresh() } finally { stub.configNodeJson = seed }
        assertEquals("stub_2", fromString.configVersion)
        assertEquals(fromObject.presets, fromString.presets)
    }
}
