package app.log

import app.notification3.RawNotification
import java.util.concurrent.atomic.AtomicLong

/**
 * All five methods have empty bodies, so calls produce no output and keep no state.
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
}
