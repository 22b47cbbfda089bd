/*
 * Downloads the update APK from the given URL into the app cache under a fixed file name,
 * streaming it through UpdateManager.copyStream with progress callbacks. Any error thrown along
 * the way becomes a failed Result after trying to remove the partial file. On success the written
 * file is returned in the Result.
 */
package app.update

import android.util.Log
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody

internal class ApkDownloadJob(
    private val url: String,
    private val downloader: UpdateManager,
    private val onProgress: suspend (
        downloaded: Long,
        total: Long
    ) -> Unit
) {
    suspend operator fun invoke(scope: CoroutineScope): kotlin.Result<File> {
        val TAG = "VersionUpdate"
        return try {
            Log.d(TAG, "========== 开始下载APK ==========")
            Log.d(TAG, "下载地址: $url")

            val responseBody: ResponseBody = downloader.api.downloadFile(url)

            // A non-positive content length, meaning the size is unknown, becomes 0. The final
            // progress call then reports 0 of 0.
            val totalBytes = responseBody.contentLength().takeIf { it > 0 } ?: 0L
            Log.d(
                TAG,
                "APK总大小: $totalBytes bytes (${totalBytes / 1024 / 1024} MB)"
            )

            // Uses the internal cache when external storage is unavailable.
            val cacheDir: File =
                downloader.appContext.externalCacheDir
                    ?: downloader.appContext.cacheDir
            Log.d(TAG, "目标目录: ${cacheDir.absolutePath}")
            Log.d(TAG, "目标目录存在: ${cacheDir.exists()}")
            if (cacheDir.exists()) {
                Log.d(TAG, "目标目录可写: ${cacheDir.canWrite()}")
            }
            // A failed mkdirs is only logged. Opening the output file below would then throw and
            // reach the catch block.
            if (!cacheDir.exists()) {
                val created = cacheDir.mkdirs()
                Log.d(TAG, "创建目录: ${if (created) "成功" else "失败"}")
            }

            val apkFile = File(cacheDir, "antiwithdraw-update.apk")
            Log.d(TAG, "目标文件: ${apkFile.absolutePath}")

            // Any earlier APK with the same name is removed before writing. The result of delete
            // is not checked.
            if (apkFile.exists()) {
                Log.d(TAG, "删除已存在的旧APK文件")
                apkFile.delete()
            }

            responseBody.source().inputStream().use { input ->
                FileOutputStream(apkFile).use { output ->
                    UpdateManager.copyStream(downloader, input, output, totalBytes, onProgress)
                }
            }

            // A final full-progress callback is sent on the main dispatcher, for example 5000000
            // of 5000000 bytes.
            withContext(downloader.dispatchers.main) {
                onProgress(totalBytes, totalBytes)
            }

            Log.d(TAG, "✅ 下载完成")
            Log.d(TAG, "APK路径: ${apkFile.absolutePath}")
            Log.d(TAG, "APK大小: ${apkFile.length()} bytes")
            Log.d(TAG, "APK可读: ${apkFile.canRead()}")
            Log.d(TAG, "APK存在: ${apkFile.exists()}")
            Log.d(TAG, "========== APK下载结束 ==========")

            Result.success(apkFile)
        } catch (error: Throwable) {
            Log.e(TAG, "❌ 下载失败: ${error.message}", error)
            // Only the external cache location is checked here. A file written to the internal
            // fallback directory stays in place.
            val file = downloader.appContext.externalCacheDir?.let {
                File(it, "antiwithdraw-update.apk")
            }
            if (file?.exists() == true) {
                val deleted = file.delete()
                Log.d(
                    TAG,
                    "清理失败的APK文件: ${if (deleted) "成功" else "失败"}"
                )
            }
            Result.failure(error)
        }
    }
}
