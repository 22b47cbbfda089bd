package com.talmevo.antiwithdraw.ui.vip

import android.Manifest
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Bundle
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import app.db.entity.MessageEntity
import app.provider.AppRepositoryProvider
import com.talmevo.antiwithdraw.MainActivity
import com.talmevo.antiwithdraw.ui.message.MessageActivity
import com.talmevo.antiwithdraw.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.modelpay.PayResp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import session.AppSession
import testsupport.StubServerTest
import testsupport.signInWithWeChat
import testsupport.nextStarted
import testsupport.replyFromWeChat
import testsupport.until

/**
 * Buying VIP as a user does, from the program's start against the API stand-in: sign in, 我的 →
 * 立即开通, choose a package and pay. The stand-in's Alipay never pays; WeChat gets the SDK's
 * PayReq, the test marks that order paid at the stand-in and WeChat answers paid.
 */
// A tall screen, so the packages sit above the VIP center's bottom bar.
@Config(qualifiers = "h1000dp")
@RunWith(RobolectricTestRunner::class)
class VipPurchaseTest : StubServerTest() {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun await(text: String) = compose.until { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** What an installed WeChat looks like to its SDK: its signing certificate and its pay entry. */
    private fun installWeChat() {
        val certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE")
            .apply { isAccessible = true }.get(null) as String
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"
            @Suppress("DEPRECATION")
            signatures = arrayOf(Signature(certificate))
            applicationInfo = ApplicationInfo().apply {
                metaData = Bundle().apply { putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayUI") }
            }
        })
    }

    private fun pay(method: String) {
        compose.onNodeWithText("开通年度会员 98.00元").performClick()
        compose.onNodeWithText(method).performClick()
        compose.onNodeWithText("确认支付").performClick()
    }

    @Test
    fun vipBoughtInTheVipCenterOpensWithdrawnConversationsBeyondTheFreeQuota() {
        // The main screen opens withdrawn conversations only while the app may post notifications.
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            lateinit var main: MainActivity
            scenario.onActivity { main = it }
            compose.onNodeWithText("同意").performClick()
            compose.onNodeWithText("我的").performClick()
            compose.onNodeWithText("未登录").performClick()
            signInWithWeChat(shadowOf(main).nextStartedActivity)
            await("微信用户")

            compose.onNodeWithText("立即开通").performClick()
            ActivityScenario.launch<VipCenterActivity>(shadowOf(main).nextStartedActivity).use {
                await("年度会员")
                // The packages the stand-in serves, with their prices.
                listOf("月度会员", "18.00元", "98.00元").forEach { compose.onNodeWithText(it).assertExists() }
                compose.onNodeWithText("年度会员").performClick()
                pay("支付宝支付")
                compose.until { ShadowToast.getTextOfLatestToast() == "支付未完成" }
                assertEquals(1, stub.orderIds().size)
                assertEquals(1, AppSession.membershipRepository.membership.level)

                installWeChat()
                pay("微信支付")
                // The order's answer comes back before the SDK sends the request: wait for the request itself.
                compose.until { shadowOf(context).peekNextStartedActivity() != null }
                assertEquals(2, stub.orderIds().size)
                val sent = shadowOf(context).nextStartedActivity
                val req = PayReq().apply { fromBundle(sent.extras!!) }
                assertEquals("com.tencent.mm", sent.component?.packageName)
                assertEquals(stub.orderIds().last(), req.prepayId)

                stub.markOrderPaid(req.prepayId)
                replyFromWeChat(WXPayEntryActivity::class.java, PayResp().apply { errCode = 0; prepayId = req.prepayId })
                await("VIP 会员")
            }
            // The profile shows the membership the VIP center refreshed.
            await("查看权益")
            compose.onNodeWithContentDescription("VIP图标").assertExists()

            // Opening a withdrawn conversation is no longer held at the free three a day.
            runBlocking {
                AppRepositoryProvider.messageRepository.insert(
                    MessageEntity(0L, "com.tencent.mm", "com.tencent.mm#legacy_default", "李四", "李四", false, "明天见", null, 1_000L, true, false, null, false)
                )
            }
            compose.onNodeWithText("消息").performClick()
            await("李四")
            repeat(4) {
                compose.onNodeWithText("李四").performClick()
                assertEquals(MessageActivity::class.java.name, compose.nextStarted(main))
            }
        }
    }
}
