package com.talmevo.antiwithdraw.network.model

/**
 * 后端通信协议的统一响应封装
 *
 * 业务状态码 status > 0 均按成功处理
 * status = -2 表示 token 非法
 *
 * @param T 业务数据类型
 */
data class BaseResponse<T>(
    val status: Int = 0,
    val error: String? = null,
    val result: T? = null,
    val time: Long? = null
) {
    /**
     * 业务级别成功判定
     * status > 0 才认为业务成功
     */
    val isSuccess: Boolean get() = status > 0

    /**
     * token 非法判定
     */
    val isTokenIllegal: Boolean get() = status == STATUS_TOKEN_ILLEGAL

    /**
     * Code -2 also fails isSuccess, which needs status > 0. The default status of 0 likewise
     * counts as failure.
     */
    companion object {
        /** token 非法 */
        const val STATUS_TOKEN_ILLEGAL = -2
    }
}
