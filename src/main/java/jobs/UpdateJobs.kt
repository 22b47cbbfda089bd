package jobs

/**
 * 更新下载任务的回调类型。
 */
object UpdateJobs {

    /**
     * 下载进度回调：已下载字节数与总字节数（未知时为 0）。
     */
    fun interface UpdateCallback {
        fun onProgress(downloaded: Long, total: Long)
    }
}
