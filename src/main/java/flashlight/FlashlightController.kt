/*
 * Drives the device torch through CameraManager. blink switches the torch of the first listed
 * camera on and off a given number of times, using coroutine delays between steps. The camera
 * service and camera id are looked up lazily on first use. A missing service or id makes blink
 * return without doing anything. Callers are expected to hold channel while blinking and to reset
 * running afterwards, as FlashBlinkJob does.
 */
package flashlight

import android.content.Context
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraManager
import android.util.Log

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * 闪光灯控制器
 * 封装底层的 CameraManager 操作，供 [FlashBlinkJob] 调用
 */
class FlashlightController(val context: Context) {

    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val cameraManagerLazy = lazy {
        context.getSystemService(Context.CAMERA_SERVICE) as? CameraManager
    }

    /**
     * This is computed only once. If the service is missing or a CameraAccessException is thrown,
     * the null result is cached, so every later blink returns early.
     */
    internal val cameraId by lazy {
        try {
            cameraManagerLazy.value?.cameraIdList?.firstOrNull()
        } catch (e: CameraAccessException) {
            Log.e("FlashlightDispatcher", "获取相机ID失败", e)
            null
        }
    }

    /** 是否有协程/线程正在使用闪光灯 */
    internal val running = AtomicBoolean(false)

    /** 通道锁 - 确保闪灯操作互斥 */
    internal val channel = Mutex()

    internal val lastFlashTime = AtomicLong(0L)

    /**
     * 执行闪灯操作 - 开始闪灯，根据闪灯次数和时长，调用到底层的 CameraManager 进行闪灯操作
     */
    internal suspend fun blink(times: Int, intervalMs: Long) {
        // Without a camera id or a camera service, nothing is switched and no exception is raised.
        val cameraId = this.cameraId ?: return
        val cameraManager = cameraManagerLazy.value ?: return

        Log.d("FlashlightDispatcher", "开始闪烁，次数=$times，间隔=${intervalMs}ms")

        try {
            // Example: times=3 and intervalMs=200 give on for 200 ms and off for 200 ms twice,
            // then on for 200 ms and off, about 1000 ms in total. There is no pause after the last
            // off. If times is zero or negative, nothing happens.
            repeat(times) { index ->
                // 开启闪光灯
                cameraManager.setTorchMode(cameraId, true)
                delay(intervalMs)
                // 关闭闪光灯
                cameraManager.setTorchMode(cameraId, false)
                if (index < times - 1) {
                    delay(intervalMs)
                }
            }
        } catch (e: SecurityException) {
            // Permission and camera-access failures are logged and swallowed after a best-effort
            // torch-off. blink then returns normally and still logs completion.
            Log.e("FlashlightDispatcher", "闪光灯权限不足，请检查相机权限", e)
            // 权限不足时，确保清理状态
            try {
                cameraManager.setTorchMode(cameraId, false)
            } catch (ex: Exception) {
                // 忽略清理失败异常
            }
        } catch (e: CameraAccessException) {
            Log.e("FlashlightDispatcher", "闪光灯控制异常", e)
            // 相机访问异常时，确保清理状态
            try {
                cameraManager.setTorchMode(cameraId, false)
            } catch (ex: Exception) {
                // 忽略清理失败异常
            }
        } catch (e: CancellationException) {
            // 取消时，确保关闭闪光灯
            try {
                cameraManager.setTorchMode(cameraId, false)
            } catch (ex: Exception) {
                // 忽略清理失败异常
            }
            // Rethrowing after the torch-off keeps the caller's coroutine cancelled instead of
            // turning cancellation into a normal return.
            throw e
        }

        Log.d("FlashlightDispatcher", "闪烁完成")
    }
}
