/*
 * Payment options, each with an icon resource, an app key string and a display label.
 */
package app.vip2

import com.talmevo.antiwithdraw.R

enum class PayMethod(val iconResId: Int, val appKey: String, val label: String) {
    WeChat(R.drawable.ic_wechat, "wx_app","微信支付"),
    AliPay(R.drawable.ic_alipay, "zfb_app", "支付宝支付"),
}
