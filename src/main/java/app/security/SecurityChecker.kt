package app.security

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Debug
import android.util.Log
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.net.Socket

/**
 * 运行时安全检查模块
 *
 * 检测以下威胁：
 * - ptrace 调试检测（通过 /proc/self/status 的 TracerPid）
 * - Frida 动态插桩检测（通过检测 Frida 服务器端口/进程）
 * - Root 环境检测
 * - Xposed 框架检测
 * - Java 调试器检测
 */
internal object SecurityChecker {

    private const val TAG = "SecurityChecker"

    /** 可疑开放端口（Frida 相关） */
    private val FRIDA_PORTS = intArrayOf(
        27042,
        5555,
        7777,
        8888,
        9999
    )

    /** Root 常用路径 */
    private val ROOT_PATHS = arrayOf(
        "/system/bin/su",
        "/system/xbin/su",
        "/sbin/su",
        "/data/local/xbin/su",
        "/data/local/bin/su",
        "/system/app/Superuser.apk",
        "/data/adb/magisk",
        "/system/etc/init.d",
        "/system/sd/xbin/su"
    )

    /** Xposed 检测标记（通过异常堆栈中类名检测） */
    private val XPOSED_MARKERS = arrayOf(
        "de.robv.android.xposed",
        "com.saurik.substrate",
        "EdHooker"
    )

    @Volatile
    var enabled: Boolean = true

    @Volatile
    var lastCheckTime: Long = 0L

    /** 缓存的可调试状态 */
    private var debuggable: Boolean? = null

    /**
     * 检查应用是否设置了 android:debuggable=true
     *
     * 通过 ApplicationInfo.flags 的 FLAG_DEBUGGABLE 判断
     * 结果会被缓存
     *
     * @param context Android Context
     * @return 应用是否可调试
     */
    fun isDebuggable(context: Context): Boolean {
        debuggable?.let { return it }
        val result = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        debuggable = result
        return result
    }

    /**
     * 检查是否有调试器或插桩工具附加到当前进程
     *
     * 通过读取 /proc/self/status 中 TracerPid 字段判断，
     * 如果 TracerPid > 0 则表示有调试器正在调试本进程
     *
     * @return 是否检测到调试/插桩
     */
    fun isTracerAttached(): Boolean {
        // 首先检查 Debug 类的标志
        if (Debug.isDebuggerConnected() || Debug.waitingForDebugger()) {
            Log.d(TAG, "检测到调试器已连接")
            return true
        }

        val tracerPid = try {
            BufferedReader(FileReader("/proc/self/status")).useLines { lines ->
                lines.firstOrNull { it.startsWith("TracerPid:") }
                    ?.split(":")?.getOrNull(1)?.trim()?.toIntOrNull() ?: 0
            }
        } catch (e: Exception) {
            0
        }

        return (tracerPid > 0).also {
            if (it) Log.d(TAG, "检测到 ptrace 附加: TracerPid=$tracerPid")
        }
    }

    /**
     * 检测 Frida 动态插桩框架
     *
     * 通过以下方式检测：
     * 1. 扫描常用 Frida 端口是否开放
     * 2. 检查 /proc 中进程的命令行是否包含 frida 相关标记
     *
     * @return 是否检测到 Frida
     */
    fun isFridaDetected(): Boolean {
        // 方式1：检查 Frida 常用端口
        val portDetected = FRIDA_PORTS.any { port ->
            try {
                Socket("127.0.0.1", port).use { true }
            } catch (e: Exception) {
                false
            }
        }

        if (portDetected) {
            Log.d(TAG, "检测到可疑端口开放（Frida 相关）")
            return true
        }

        // 方式2：检查 /proc 目录中的进程名
        return try {
            val procDir = File("/proc")
            val fridaProcess = procDir.listFiles()
                ?.any { file ->
                    if (!file.isDirectory) return@any false
                    val name = file.name
                    if (!name.all { it.isDigit() }) return@any false
                    val cmdlineFile = File(file, "cmdline")
                    if (!cmdlineFile.exists()) return@any false
                    val cmdline = cmdlineFile.readText()
                    cmdline.contains("frida") || cmdline.contains("gum-js")
                } ?: false

            fridaProcess.also {
                if (it) Log.d(TAG, "检测到 Frida 进程")
            }
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 检测 Root 环境
     *
     * 检查常用的 su 文件路径和 Magisk 痕迹
     *
     * @return 是否检测到 Root
     */
    fun isRooted(): Boolean {
        val rooted = ROOT_PATHS.any { path ->
            File(path).exists()
        }

        return rooted.also {
            if (it) Log.d(TAG, "检测到 Root 环境")
        }
    }

    /**
     * 检测 Xposed 框架
     *
     * 通过检查异常堆栈中的类名是否包含 Xposed 等 Hook 框架标记来检测
     *
     * @return 是否检测到 Xposed
     */
    fun isXposedDetected(): Boolean {
        try {
            throw Exception("Xposed detection")
        } catch (e: Exception) {
            val stackTrace = e.stackTrace
            val xposedDetected = stackTrace.any { element ->
                XPOSED_MARKERS.any { marker ->
                    element.className.contains(marker)
                }
            }
            if (xposedDetected) {
                Log.d(TAG, "检测到 Xposed 框架")
            }
            return xposedDetected
        }
    }
}
