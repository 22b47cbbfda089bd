/*
 * Takes messages from KeywordReminder.alertChannel one at a time and passes each to
 * handleKeywordAlert. A failure is logged as a warning and the loop moves on.
 */
package app.reminder

import app.log.Logger

/**
 * 逐条消费提醒通道中的消息并执行关键词提醒评估，单条失败只记录日志。
 */
internal class ReminderEvaluator {

    /**
     * 持续消费提醒通道。
     */
    suspend fun evaluate() {
        for (message in KeywordReminder.alertChannel) {
            runCatching {
                KeywordReminder.handleKeywordAlert(message)
            }.onFailure { error ->
                Logger.w("提醒评估失败: ${error.message}")
            }
        }
    }
}
