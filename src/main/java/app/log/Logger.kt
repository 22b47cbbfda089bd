package app.log

import app.notification3.RawNotification
import java.util.concurrent.atomic.AtomicLong

/**
 * 日志分类（Log 级别或模块编号，如 3=通知栈、5=提醒）。
 */
typealias LogCategory = Int

/**
 * 通知处理结果代码（1=已处理，2=忽略，3=归一化丢弃，或 Log 级别）。
 */
typealias ProcessResult = Int

/**
 * All methods have empty bodies, so calls produce no output and keep no state.
 */
object Logger {
  init {
    // Seven counters are allocated on load; none of the methods below reads them.
    repeat(7) { AtomicLong() }
  }

  fun logRaw(raw: RawNotification, message: String?, result: ProcessResult) {}

  fun logInfo(category: LogCategory, message: String) {}

  fun logWarning(category: LogCategory, message: String) {}

  fun logError(category: LogCategory, message: String) {}

  fun logVerbose(category: LogCategory, message: String) {}

  fun log(category: LogCategory, message: String) {}

  fun logE(category: LogCategory, message: String) {}

  fun logInfo(message: String) {}

  fun logWarning(message: String) {}

  fun logError(message: String) {}

  fun logVerbose(message: String) {}

  fun d(message: String) {}

  fun e(message: String) {}

  fun i(message: String) {}

  fun v(message: String) {}

  fun w(message: String) {}

  fun e(category: LogCategory, message: String) {}

  fun i(category: LogCategory, message: String) {}

  fun v(category: LogCategory, message: String) {}

  fun w(category: LogCategory, message: String) {}
}
