/*
 * Points RecoveryLogger at the application context, rotates its log, then logs the file path,
 * which prints null when getLogFile returns null.
 */
package app.startup

import android.content.Context
import app.guide.RecoveryLogger
import app.log.Logger

/**
 * RecoveryLogger 初始化器
 */
class RecoveryLoggerInitializer(private val context: Context) :
	() -> Unit {
	override fun invoke() {
		val logger = RecoveryLogger
		logger.appContext = context.applicationContext
		logger.rotateLog()
		Logger.log(3, "RecoveryLogger 已初始化 logFile=${logger.getLogFile()?.absolutePath}")
	}
}
