package goods

import api.ApiService
import app.vip2.PayMethod
import com.talmevo.antiwithdraw.network.model.GoodsEntity
import com.talmevo.antiwithdraw.network.model.PayRequestEntity

/**
 * 通过 ApiService 的 /api/app/goods 与 /api/app/order 实现商品与下单。
 */
class GoodsRepositoryImpl(private val api: ApiService) : GoodsRepository {

    override suspend fun fetchGoods(): List<GoodsEntity> {
        val response = api.getGoods()
        if (!response.isSuccess) {
            throw IllegalStateException(response.error ?: "加载商品失败")
        }
        return response.result.orEmpty()
    }

    /**
     * 订单类型取支付方式的 appKey（wx_app / zfb_app）；无活动时活动 id 传空串。
     */
    override suspend fun createOrder(method: PayMethod, goodsId: String, activityId: String?): PayRequestEntity {
        val response = api.createOrder(method.appKey, goodsId, activityId.orEmpty())
        if (!response.isSuccess) {
            throw IllegalStateException(response.error ?: "下单失败，请稍后重试")
        }
        return response.result ?: throw IllegalStateException("订单数据为空")
    }
}
