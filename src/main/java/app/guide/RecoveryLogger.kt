/*
 * Appends each recovery event as a timestamped line to recovery.log in the cache directory and
 * mirrors it to Logger at a level set by severity. Until appContext is set, events reach only
 * Logger. Appends and rotation share one lock, and rotation keeps at most one older file.
 */
package app.guide

import android.content.Context
import app.log.Logger
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object RecoveryLogger {
    @Volatile
    var appContext: Context? = null
    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance.
     */
    private val timestampFormat = ThreadLocal.withInitial { SimpleDateFormat("HH:mm:ss.SSS", Locale.US) }
    private val lock = Any()

    fun logEvent(event: RecoveryEvent) {
        val timestamp = timestampFormat.get()?.format(Date()) ?: return
        val line = "$timestamp [${event.type}] ${event.message}\n"
        getLogFile()?.let { file ->
            synchronized(lock) {
                try {
                    file.appendText(line)
                    // Runs after every append while the lock is held; JVM monitors are reentrant,
                    // so rotateLog can take the same lock again.
                    rotateLog()
                } catch (throwable: Exception) {
                    Logger.logInfo("RecoveryLogger 写入失败: ${throwable.message}")
                }
            }
        }
        // A severity other than 1, 2 or 3 reaches only the file.
        when (event.severity) {
            1 -> Logger.logVerbose("[Recovery] ${event.message}")
            2 -> Logger.logWarning("[Recovery] ${event.message}")
            3 -> Logger.logError("[Recovery] ${event.message}")
        }
    }

    fun getLogFile(): File? {
        val context = appContext ?: return null
        return File(context.cacheDir, "recovery.log")
    }

    fun rotateLog() {
        val file = getLogFile() ?: return
        val backupFile = appContext?.let { File(it.cacheDir, "recovery.log.old") } ?: return
        if (!file.exists()) return
        // Above 5 MiB (5,242,880 bytes), the log becomes recovery.log.old and replaces any earlier
        // backup; the next append starts a fresh file.
        if (file.length() > 5 * 1024 * 1024) {
            synchronized(lock) {
                try {
                    if (backupFile.exists()) backupFile.delete()
                    if (file.renameTo(backupFile)) {
                        Logger.logError("RecoveryLogger 日志已轮转 size=${backupFile.length()}")
                    }
                } catch (throwable: Exception) {
                    Logger.logWarning("RecoveryLogger 日志轮转失败: ${throwable.message}")
                }
            }
        }
    }
}
