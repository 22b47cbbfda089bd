package testsupport

import android.app.Activity
import android.app.Application
import android.app.Notification
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.os.Process
import android.provider.Settings
import android.service.notification.StatusBarNotification
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.db.entity.TrackedAppEntity
import app.guide.NotificationHealthRepository
import app.network.NetworkClientProvider
import app.network.NetworkConfig
import app.provider.AppRemoteConfigProvider
import app.provider.AppRepositoryProvider
import app.startup.AdStateInitializer
import app.startup.DatabaseInitializer
import app.startup.FlagInitializer
import app.startup.RemoteConfigInitializer
import app.startup.RetrofitInitializer
import app.startup.ServiceInitializer
import app.startup.WeChatAuthTask
import app.ui.actions.MessageTabContent
import com.talmevo.antiwithdraw.notification.listener.NotificationCaptureService
import com.talmevo.antiwithdraw.ui.login.LoginActivity
import com.talmevo.antiwithdraw.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import session.AppSession
import stubserver.ApiStubServer
import java.time.Duration

/**
 * A test class against the local API stand-in: [stub] runs while the class's tests run, and the
 * base URL setting points the app's own start-up (and [startNetwork]) at it.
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

    /** The start's initializers the message tab and the discover tab rest on. */
    protected fun startApp() = startNetwork(
        ::DatabaseInitializer, ::RemoteConfigInitializer, ::FlagInitializer, ::ServiceInitializer, ::AdStateInitializer,
    )

    companion object {
        lateinit var stub: ApiStubServer

        @BeforeClass @JvmStatic
        fun startStub() {
            stub = ApiStubServer(0)
            // Set before each test's Application starts, so the app's own start-up talks to the stand-in.
            System.setProperty(NetworkConfig.BASE_URL_PROPERTY, stub.baseUrl())
        }

        @AfterClass @JvmStatic
        fun stopStub() {
            stub.close()
            System.clearProperty(NetworkConfig.BASE_URL_PROPERTY)
        }
    }
}

/**
 * Signs in as the WeChat app does: while the login screen ([login], LoginActivity by default) is
 * open, the SDK's own SendAuth response reaches WXEntryActivity; returns once the membership is fetched.
 */
fun signInWithWeChat(login: Intent = Intent(ApplicationProvider.getApplicationContext(), LoginActivity::class.java)) {
    val context = ApplicationProvider.getApplicationContext<Context>()
    // The deferred start-up task (run once the privacy terms are agreed) registers the app with the WeChat SDK.
    WeChatAuthTask(context).invoke()
    ActivityScenario.launch<LoginActivity>(login).use {
        replyFromWeChat(WXEntryActivity::class.java, SendAuth.Resp().apply { errCode = 0; code = "wx-auth-code"; state = "s" })
        check(idleUntil { AppSession.sessionRepository.session.isLoggedIn && AppSession.membershipRepository.membership.syncedAt != null })
    }
}

/** Hands [entry] the SDK's own [response], sent the way the WeChat app sends its replies. */
fun <T : Activity> replyFromWeChat(entry: Class<T>, response: BaseResp) {
    val context = ApplicationProvider.getApplicationContext<Application>()
    val bundle = Bundle()
    response.toBundle(bundle)
    MMessageActV2.send(context, MMessageActV2.Args().apply {
        targetPkgName = context.packageName
        targetClassName = entry.name
        this.bundle = bundle
    })
    // The WeChat app marks its replies with its token key, which the SDK checks.
    val reply = generateSequence { shadowOf(context).nextStartedActivity }
        .first { it.component?.className == entry.name }
        .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
    Robolectric.buildActivity(entry, reply).setup()
}

/** Waits until the app holds the API stand-in's access rules (its start fetches them in the background). */
fun awaitServerRules() = check(idleUntil { AppRemoteConfigProvider.getRepository().currentConfig().vipFeatures.isNotEmpty() })

/** Waits for the next activity [from] starts; returns its class name. */
fun ComposeTestRule.nextStarted(from: Activity): String? {
    until { shadowOf(from).peekNextStartedActivity() != null }
    return shadowOf(from).nextStartedActivity.component?.className
}

/** The user grants the capture service notification access. */
fun grantListenerAccess() {
    val context = ApplicationProvider.getApplicationContext<Context>()
    Settings.Secure.putString(
        context.contentResolver, "enabled_notification_listeners",
        ComponentName(context, NotificationCaptureService::class.java).flattenToString(),
    )
}

/** Posts a chat notification as the system delivers it, and waits until the service has finished with it. */
fun NotificationCaptureService.post(pkg: String, title: String, text: String, postTime: Long) {
    val notification = Notification.Builder(this, "chat").setContentTitle(title).setContentText(text).build()
    onNotificationPosted(StatusBarNotification(pkg, pkg, 1, null, 10_123, 0, notification, Process.myUserHandle(), null, postTime))
    check(idleUntil { NotificationHealthRepository.processor.captureCache.pendingTokens.isEmpty() })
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
