/*
 * Lock, volatile initialized flag and nullable slot for one shared FeedbackServiceImpl.
 */
package feedback

/**
 * 全局持有 [FeedbackServiceImpl] 实例。
 */
object FeedbackHolder {

    @JvmField
    val lock = Any()

    @Volatile
    @JvmField
    var initialized = false

    @JvmField
    var instance: FeedbackServiceImpl? = null
}
