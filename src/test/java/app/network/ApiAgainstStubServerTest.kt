package app.network

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.startup.RetrofitInitializer
import com.talmevo.antiwithdraw.network.model.AppConfigResponse
import com.talmevo.antiwithdraw.network.model.LoginSuccess
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.ApiStubServer

/**
 * The network client the app's start builds (RetrofitInitializer), pointed at the local API
 * stand-in by the base URL setting.
 */
@RunWith(RobolectricTestRunner::class)
class ApiAgainstStubServerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun buildClient() {
        System.setProperty(NetworkConfig.BASE_URL_PROPERTY, stub.baseUrl())
        NetworkClientProvider.initialized = false
        RetrofitInitializer(context).invoke()
    }

    @Test
    fun authHeadersCarryTypeChannelAndTheStoredToken() = runBlocking {
        val api = NetworkClientProvider.getAntiWithdrawService()
        api.getGoods()
        assertEquals(setOf("app_type", "app_channel"), stub.received.last().headers.keys)
        assertEquals("message", stub.received.last().headers["app_type"])

        val login = api.login("code-1").result!!
        val adapter = NetworkClientProvider.getMoshi().adapter(LoginSuccess::class.java)
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).edit()
            .putString("SpKeyUserInfo", adapter.toJson(login)).commit()
        assertTrue(api.getMemberInfo().isSuccess)
        assertEquals(login.token, stub.received.last().headers["app_token"])
    }

    @Test
    fun configNodeParsesAsObjectAndAsStringifiedJson() = runBlocking {
        val api = NetworkClientProvider.getAntiWithdrawService()
        val adapter = NetworkClientProvider.getMoshi().adapter(AppConfigResponse.ConfigPayload::class.java)
        val seed = stub.configNodeJson
        val fromObject = api.getAppConfig().result!!.resolveConfig(adapter)
        stub.configNodeJson = ApiStubServer.str(seed)
        val fromString = try {
            api.getAppConfig().result!!.resolveConfig(adapter)
        } finally {
            stub.configNodeJson = seed
        }
        assertEquals(listOf("com.tencent.mm", "com.tencent.mobileqq"),
            fromObject.trackedAppDefaults!!.presetApps!!.map { it.packageName })
        assertEquals(fromObject, fromString)
    }

    @Test
    fun tokenErrorReachesTheCallerAsAFailedResponse() = runBlocking {
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).edit().clear().commit()
        val response = NetworkClientProvider.getAntiWithdrawService().getMemberInfo()
        assertFalse(response.isSuccess)
        assertTrue(response.isTokenIllegal)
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
