package api

import com.talmevo.antiwithdraw.network.model.AppConfigResponse
import com.talmevo.antiwithdraw.network.model.BaseResponse
import com.talmevo.antiwithdraw.network.model.GoodsEntity
import com.talmevo.antiwithdraw.network.model.LoginSuccess
import com.talmevo.antiwithdraw.network.model.MemberInfo
import com.talmevo.antiwithdraw.network.model.PayRequestEntity
import com.talmevo.antiwithdraw.network.model.UpdateVersionResponse

import jb.f
import jb.k_2
import jb.o_2
import jb.t_2
import jb.w_2
import jb.y_2

import la.d0_2

/**
 * Every call except downloadFile sends a form-urlencoded content type. downloadFile takes a full
 * url rather than a path and returns the raw body.
 */
interface ApiService {

    /**
     * 获取应用配置
     */
    @k_2("Content-Type:application/x-www-form-urlencoded")
    @o_2("/api/app/config")
    suspend fun getAppConfig(): BaseResponse<AppConfigResponse>


    /**
     * 通过小程序code登录
     */
    @k_2("Content-Type:application/x-www-form-urlencoded")
    @o_2("/api/app/login")
    suspend fun login(@t_2("wxappcode") wxCode: String): BaseResponse<LoginSuccess>

    /**
     * 用户信息
     */
    @k_2("Content-Type:application/x-www-form-urlencoded")
    @o_2("/api/app/members")
    suspend fun getMemberInfo(): BaseResponse<MemberInfo>

    /**
     * 获取商品信息
     */
    @k_2("Content-Type:application/x-www-form-urlencoded")
    @o_2("/api/app/goods")
    suspend fun getGoods(): BaseResponse<List<GoodsEntity>>

    /**
     * 获取新版本信息
     */
    @k_2("Content-Type:application/x-www-form-urlencoded")
    @o_2("/api/app/version")
    suspend fun getUpdateVersion(): BaseResponse<UpdateVersionResponse>

    /**
     * 提交用户反馈
     */
    @k_2("Content-Type:application/x-www-form-urlencoded")
    @o_2("/api/app/feedback")
    suspend fun submitFeedback(
        @t_2("problem") problem: String,
        @t_2("describe") describe: String,
        @t_2("appendix") appendix: String,
    ): BaseResponse<Any>

    /**
     * 创建商品订单
     */
    @k_2("Content-Type:application/x-www-form-urlencoded")
    @o_2("/api/app/order")
    suspend fun createOrder(
        @t_2("type") type: String,
        @t_2("goodsid") goodsId: String,
        @t_2("activityid") activityId: String,
    ): BaseResponse<PayRequestEntity>

    /**
     * 通用文件下载（二进制流）
     */
    @f
    @w_2
    suspend fun downloadFile(
        @y_2 url: String
    ): d0_2
}
