/*
 * Refreshes the VIP screen by fetching VIP info first and then loading goods with false.
 */
package app.ui.vip

import com.talmevo.antiwithdraw.ui.vip.VipCenterViewModel

class VipLoadLambda(val model: VipCenterViewModel) {
    fun load() {
        model.fetchVipInfo()
        model.loadGoods(false)
    }

}
