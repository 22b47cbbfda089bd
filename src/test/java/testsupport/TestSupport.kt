package testsupport

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.test.core.app.ApplicationProvider
import app.db.entity.TrackedAppEntity
import app.network.NetworkClientProvider
import app.network.NetworkConfig
import app.provider.AppRepositoryProvider
import app.startup.AdStateInitializer
import app.startup.DatabaseInitializer
import app.startup.FlagInitializer
import app.startup.RemoteConfigInitializer
import app.startup.RetrofitInitializer
import app.startup.ServiceInitializer
import app.ui.actions.MessageTabContent
import com.talmevo.antiwithdraw.data.config.remote.AppRemoteConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.runBlocking
import membership.LegacySessionSource
import model.DiscoverItem
import org.junit.AfterClass
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import solvavel.AppConfigSource
import solvavel.SolvaVelManager
import solvavel.SolvaVelManagerHolder
import solvavel.UsageStore
import stubserver.ApiStubServer
import java.time.Duration

/**
 * A test class against the local API stand-in: [stub] runs while the class's tests run, and
 * [startNetwork] points the app's network at it by the base URL setting.
 */
abstract class StubServerTest {
    protected val context: Application get() = ApplicationProvider.getApplicationContext()

    /** Sets the base URL, runs RetrofitInitializer and the repositories' set-up, then [then] in order. */
    protected fun startNetwork(vararg then: (Context) -> () -> Unit) {
        System.setProperty(NetworkConfig.BASE_URL_PROPERTY, stub.baseUrl())
        NetworkClientProvider.initialized = false
        RetrofitInitializer(context).invoke()
        AppRepositoryProvider.initialize(context)
        then.forEach { it(context).invoke() }
    }

    /** Logs in at the stand-in with the WeChat [code]; returns the login the server sends. */
    protected fun login(code: String) = runBlocking { NetworkClientProvider.getAntiWithdrawService().login(code).result!! }

    /** The start's initializers the message tab and the discover tab rest on. */
    protected fun startApp() = startNetwork(
        ::DatabaseInitializer, ::RemoteConfigInitializer, ::FlagInitializer, ::ServiceInitializer, ::AdStateInitializer,
    )

    companion object {
        lateinit var stub: ApiStubServer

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

/** The membership as the repository publishes it: level 1 = FREE, 2 = VIP. */
class Membership(level: Int) : LegacySessionSource {
    override val sessionFlow: StateFlow<DiscoverItem> =
        MutableStateFlow(DiscoverItem(level, null, level == 2, level == 2, false, null))
    override val session: DiscoverItem get() = sessionFlow.value
    override suspend fun saveLogin() = Unit
    override suspend fun refreshMembership(): DiscoverItem = session
}

/** Builds the access gate (SolvaVelManagerHolder) over the fallback config and a [level] membership. */
fun signIn(level: Int = 2) {
    val context = ApplicationProvider.getApplicationContext<Context>()
    SolvaVelManagerHolder.manager = SolvaVelManager(
        context,
        object : AppConfigSource { override fun getConfig() = AppRemoteConfig.fallback(emptyList()) },
        Membership(level), UsageStore(context), null, null,
    )
    SolvaVelManagerHolder.initialized = true
}

/** Stores [pkg] as an enabled custom tracked app named [name]. */
fun trackCustomApp(pkg: String, name: String) = runBlocking {
    AppRepositoryProvider.getTrackedAppRepository().insertApp(
        TrackedAppEntity(0L, pkg, "custom", name, true, false, 0, null, null, false, "$pkg#legacy_default", null, null)
    )
}

/**
 * Runs the main looper (moving its clock [step] on each turn when given) until [condition] holds or
 * [timeoutMs] pass; returns whether it held.
 */
fun idleUntil(timeoutMs: Long = 10_000, step: Duration? = null, condition: () -> Boolean): Boolean {
    val deadline = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        if (System.currentTimeMillis() > deadline) return false
        if (step == null) shadowOf(Looper.getMainLooper()).idle() else shadowOf(Looper.getMainLooper()).idleFor(step)
        Thread.sleep(10)
    }
    return true
}

/** Waits, moving the main looper's clock on, so the code's delays (search debounce, recovery) elapse. */
fun ComposeTestRule.until(condition: () -> Boolean) = waitUntil(20_000) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
    condition()
}

/** Shows the message tab (MessageTabContent, its callbacks doing nothing) in this activity. */
fun ComponentActivity.showMessageTab() = setContent {
    MessageTabContent(PaddingValues(), true, false, {}, {}, {}, {}, {}, {}, {}, {})
}

/** Runs [action] (an entry's click) from a plain activity; returns the intent it started. */
fun startedBy(action: (Context) -> () -> Unit): Intent {
    val host = Robolectric.buildActivity(Activity::class.java).setup().get()
    action(host).invoke()
    return shadowOf(host).nextStartedActivity
}
