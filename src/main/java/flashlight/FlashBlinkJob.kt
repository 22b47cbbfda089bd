/*
 * Runs one blink sequence from the settings while holding the controller's mutex, so two sequences
 * never overlap. It then clears the controller's running flag whether the blink finished, failed
 * or was cancelled.
 */
package flashlight

import app.flashlight.FlashlightSettings

import kotlinx.coroutines.sync.withLock

/**
 * 闪灯任务
 * 使用 CameraManager 控制闪烁
 * @param flashController 闪光灯控制器
 */
class FlashBlinkJob(
    private val flashController: FlashlightController,
    private val blinkConfig: FlashlightSettings
) {

    /**
     * 执行闪灯任务
     */
    suspend fun execute() {
        val channel = flashController.channel

        try {
            // 进行操作时，获取通道锁，这是 suspend 锁
            channel.withLock {
                flashController.blink(blinkConfig.flashCount, blinkConfig.flashIntervalMs)
            }

        }
        finally {
            flashController.running.set(false)
        }
    }
}
