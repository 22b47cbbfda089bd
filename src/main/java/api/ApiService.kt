/*
 * Declares the backend calls as a Retrofit interface whose suspend methods the app awaits from
 * coroutines. Every call except the download is a POST labelled form-urlencoded, yet each argument
 * is annotated with Query, so it travels in the URL query string and no form body is sent. Each of
 * these returns its payload wrapped in a BaseResponse of the matching model type. The download
 * instead takes a complete URL and is marked Streaming, so the ResponseBody is not buffered in
 * memory and the caller must read it and close it.
 */
package api

import com.talmevo.antiwithdraw.network.model.AppConfigResponse
import com.talmevo.antiwithdraw.network.model.BaseResponse
import com.talmevo.antiwithdraw.network.model.GoodsEntity
import com.talmevo.antiwithdraw.network.model.LoginSuccess
import com.talmevo.antiwithdraw.network.model.MemberInfo
import com.talmevo.antiwithdraw.network.model.PayRequestEntity
import com.talmevo.antiwithdraw.network.model.UpdateVersionResponse

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Retrofit generates the implementation at runtime. Paths that begin with a slash resolve against
 * the host of the base URL, so any path segment in the base URL is dropped. For example, a base of
 * host/v1/ plus /api/app/goods becomes host/api/app/goods.
 */
interface ApiService {

    /**
     * 获取应用配置
     */
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("/api/app/config")
    suspend fun getAppConfig(): BaseResponse<AppConfigResponse>


    /**
     * 通过小程序code登录
     */
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("/api/app/login")
    suspend fun login(@Query("wxappcode") wxCode: String): BaseResponse<LoginSuccess>

    /**
     * 用户信息
     */
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("/api/app/members")
    suspend fun getMemberInfo(): BaseResponse<MemberInfo>

    /**
     * 获取商品信息
     */
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("/api/app/goods")
    suspend fun getGoods(): BaseResponse<List<GoodsEntity>>

    /**
     * 获取新版本信息
     */
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("/api/app/version")
    suspend fun getUpdateVersion(): BaseResponse<UpdateVersionResponse>

    /**
     * 提交用户反馈
     */
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("/api/app/feedback")
    suspend fun submitFeedback(
        @Query("problem") problem: String,
        @Query("describe") describe: String,
        @Query("appendix") appendix: String,
    ): BaseResponse<Any>

    /**
     * 创建商品订单
     */
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("/api/app/order")
    suspend fun createOrder(
        @Query("type") type: String,
        @Query("goodsid") goodsId: String,
        @Query("activityid") activityId: String,
    ): BaseResponse<PayRequestEntity>

    /**
     * 通用文件下载（二进制流）
     */
    @GET
    @Streaming
    suspend fun downloadFile(
        @Url url: String
    ): ResponseBody
}
