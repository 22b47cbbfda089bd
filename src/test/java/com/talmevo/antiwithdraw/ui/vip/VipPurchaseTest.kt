package com.talmevo.antiwithdraw.ui.vip

import app.startup.ApiSessionInitializer
import app.startup.DatabaseInitializer
import app.startup.RemoteConfigInitializer
import app.vip2.PayMethod
import goods.GoodsRepositoryProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import session.AppSession
import testsupport.StubServerTest
import testsupport.idleUntil

/**
 * Buying a package in the VIP center against the API stand-in: the order is created, Alipay
 * (the stand-in) reports no payment, and the membership stays FREE.
 */
@RunWith(RobolectricTestRunner::class)
class VipPurchaseTest : StubServerTest() {
    @Test
    fun alipayOrderPlacedInTheVipCenterStaysUnpaidAndVipStaysOff() {
        GoodsRepositoryProvider.initialized = false
        startNetwork(::ApiSessionInitializer, ::RemoteConfigInitializer)
        AppSession.initialized = false
        DatabaseInitializer(context).invoke()
        runBlocking { AppSession.sessionRepository.saveLogin(login("code-vip")) }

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
}
