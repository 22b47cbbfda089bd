package com.talmevo.antiwithdraw.ui.vip

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.network.NetworkClientProvider
import app.network.NetworkConfig
import app.provider.AppRepositoryProvider
import app.startup.ApiSessionInitializer
import app.startup.DatabaseInitializer
import app.startup.RemoteConfigInitializer
import app.startup.RetrofitInitializer
import app.vip2.PayMethod
import goods.GoodsRepositoryProvider
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import session.AppSession
import stubserver.ApiStubServer

/**
 * Buying a package in the VIP center against the API stand-in: the order is created, Alipay
 * (the stand-in) reports no payment, and the membership stays FREE.
 */
@RunWith(RobolectricTestRunner::class)
class VipPurchaseTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun alipayOrderPlacedInTheVipCenterStaysUnpaidAndVipStaysOff() {
        System.setProperty(NetworkConfig.BASE_URL_PROPERTY, stub.baseUrl())
        NetworkClientProvider.initialized = false
        RetrofitInitializer(context).invoke()
        GoodsRepositoryProvider.initialized = false
        ApiSessionInitializer(context).invoke()
        AppRepositoryProvider.initialize(context)
        RemoteConfigInitializer(context).invoke()
        AppSession.initialized = false
        DatabaseInitializer(context).invoke()
        runBlocking {
            AppSession.sessionRepository.saveLogin(NetworkClientProvider.getAntiWithdrawService().login("code-vip").result!!)
        }

        val controller = Robolectric.buildActivity(VipCenterActivity::class.java).setup()
        val activity = controller.get()
        val viewModel = activity.viewModel
        idleUntil { viewModel.state.value.packages.isNotEmpty() }

        OnSelectPayMethodRef(viewModel)(PayMethod.AliPay)
        PayAction(activity)()
        idleUntil { stub.orderIds().isNotEmpty() && !viewModel.state.value.isPayProcessing }

        assertEquals(1, stub.orderIds().size)
        assertFalse(viewModel.state.value.isPayProcessing)
        assertEquals(1, runBlocking { AppSession.membershipRepository.refreshMembership() }.level)
        assertFalse(viewModel.state.value.user.isVip)
        controller.destroy()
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
