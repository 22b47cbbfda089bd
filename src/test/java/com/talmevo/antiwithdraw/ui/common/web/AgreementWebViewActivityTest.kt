package com.talmevo.antiwithdraw.ui.common.web

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AgreementWebViewActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun findWebView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun launcherOpensThePageWithItsTitleAndUrl() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val url = "https://docs.example/agreement/anti-recall-message/vip_agreement.html"
        AgreementWebViewActivity.AgreementWebViewLauncher.start(host, "会员服务协议", url)
        val started = shadowOf(host).nextStartedActivity

        ActivityScenario.launch<AgreementWebViewActivity>(started).use { scenario ->
            compose.onNodeWithText("会员服务协议").assertExists()
            scenario.onActivity { activity ->
                val webView = findWebView(activity.window.decorView)!!
                assertEquals(url, shadowOf(webView).lastLoadedUrl)
            }
        }
    }
}
