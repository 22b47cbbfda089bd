/*
 * Looks up the stored reminder rule for one conversation and parses its auto-keyword value. For
 * any reminder or flashlight keywords it holds, it runs the matching removal actions on the IO
 * dispatcher. The value is read as JSON with reminder and flashlight fields, and falls back to the
 * plain legacy form. Finally, the view model's reminder target is cleared if it still points at
 * this conversation.
 */
package app.ui.actions

import android.util.Log
import app.notify.model.ConversationUiModel
import app.reminder.store.AutoKeywordData
import com.talmevo.antiwithdraw.ui.home.HomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

internal class ParseAutoKeywordLambda(
    private val viewModel: HomeViewModel,
    private val conversation: ConversationUiModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val rule = viewModel.conversationReminderRuleRepository.findRule(conversation.packageName, conversation.accountKey, conversation.conversationId)
        // With no rule there is nothing to parse, and only the reminder target check at the end
        // runs.
        val parsedData = if (rule == null) {
            null
        } else {
            val raw = rule.autoKeyword
            if (raw == null || raw.isBlank()) {
                AutoKeywordData(null, null)
            } else {
                try {
                    val json = JSONObject(raw)
                    // Fields that are missing or blank become null, so they cause no removal
                    // later.
                    val reminder = json.optString("reminder").takeIf { it.isNotBlank() }
                    val flashlight = json.optString("flashlight").takeIf { it.isNotBlank() }
                    AutoKeywordData(reminder, flashlight)
                } catch (e: JSONException) {
                    // Legacy format: the whole value is the reminder keyword
                    AutoKeywordData(raw, null)
                } catch (t: Exception) {
                    // Any other failure is logged with at most the first 50 characters of the
                    // value, and yields no keywords.
                    Log.e("AutoKeywordData", "Unexpected error parsing auto keyword (${raw.take(50)}): ${t.message}", t)
                    AutoKeywordData(null, null)
                }
            }
        }
        if (parsedData != null) {
            // Keywords are stored '#'-separated
            val rules = parsedData.reminderKeyword?.replace("#", " ")?.trim()
            // For example, a stored "a#b#" becomes "a b" after the replace and the trim; an empty
            // result skips the removal.
            if (!rules.isNullOrEmpty()) {
                withContext(viewModel.dispatcherProvider.io) { RemoveMatchingItemsAction2(viewModel, rules)() }
            }
            val flash = parsedData.flashlightKeyword?.replace("#", " ")?.trim()
            if (!flash.isNullOrEmpty()) {
                withContext(viewModel.dispatcherProvider.io) { RemoveMatchingItemsAction(viewModel, flash)() }
            }
        }
        // The comparison is by equality, so the target is cleared only when it still holds this
        // conversation.
        if (viewModel.reminderTarget.value == conversation) {
            viewModel.reminderTarget.value = null
        }
    }
}
