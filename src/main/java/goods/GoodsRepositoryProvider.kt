package goods

import app.network.NetworkClientProvider

/**
 * 商品仓储的全局持有者。它只依赖 ApiService，所以网络层（NetworkClientProvider）初始化后即可使用。
 */
object GoodsRepositoryProvider {
    val initialized: Boolean
        get() = NetworkClientProvider.initialized

    val repository: GoodsRepositoryImpl by lazy {
        GoodsRepositoryImpl(NetworkClientProvider.getAntiWithdrawService())
    }
}
