/*
 * Looks up installed packages through a PackageManager captured once by init, reporting existence
 * and display label. Lookups before init or with a blank name return exists=false without touching
 * the manager.
 */
package app.packagecheck

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager

/**
 * 支持检测已安装的指定包名，并读取应用显示名称。
 */
object PackageChecker {
    val lock = Any()
    @Volatile
    var initialized: Boolean = false
    lateinit var packageManager: PackageManager

    /**
     * 初始化包名检测器，必须在调用 [checkPackage] 前执行一次。
     */
    fun init(context: Context) {
        if (initialized) {
            return
        }
        synchronized(lock) {
            if (!initialized) {
                packageManager = context.applicationContext.packageManager
                initialized = true
            }
        }
    }

    /**
     * 检测指定包名是否已安装并返回可显示的应用名称。
     * 若未安装或检测失败，返回 [PackageCheckResult] 中的 `exists=false` 且不抛异常。
     */
    fun checkPackage(packageName: String): PackageCheckResult {
        if (!initialized) {
            return PackageCheckResult(exists = false, appLabel = null)
        }
        if (packageName.isBlank()) {
            return PackageCheckResult(exists = false, appLabel = null)
        }

        return runCatching {
            // A package that is not installed makes getApplicationInfo throw, which the outer
            // getOrElse turns into exists=false.
            val applicationInfo: ApplicationInfo = packageManager.getApplicationInfo(packageName, 0)
            // The label lookup is guarded separately, so a label failure still yields exists=true
            // with a null label.
            val label = runCatching { packageManager.getApplicationLabel(applicationInfo)?.toString() }
                .getOrNull()
            PackageCheckResult(exists = true, appLabel = label)
        }.getOrElse {
            PackageCheckResult(exists = false, appLabel = null)
        }
    }
}
