package goods

/**
 * 商品仓储的全局持有者，由 ApiSessionInitializer 在网络层（RetrofitInitializer）之后建好。
 */
object GoodsRepositoryProvider {
    @Volatile
    var initialized: Boolean = false
    val lock = Any()

    lateinit var repository: GoodsRepositoryImpl
}
