package goods

import app.vip2.PayMethod
import com.talmevo.antiwithdraw.network.model.GoodsEntity
import com.talmevo.antiwithdraw.network.model.PayRequestEntity

/**
 * 会员商品与下单。
 */
interface GoodsRepository {
    /** 拉取可购买的会员套餐，失败时抛出异常 */
    suspend fun fetchGoods(): List<GoodsEntity>

    /** 为套餐创建订单，返回拉起支付所需的参数，失败时抛出异常 */
    suspend fun createOrder(method: PayMethod, goodsId: String, activityId: String?): PayRequestEntity
}
