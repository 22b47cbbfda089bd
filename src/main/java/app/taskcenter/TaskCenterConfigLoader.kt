/*
 * Reads task center settings from a private SharedPreferences file and turns a JSON array payload
 * into Task objects. parseTasks walks the array, checks each entry and builds a TaskReward from
 * its reward object, dropping incomplete entries instead of failing. It throws JSONException only
 * when the payload as a whole cannot be parsed as a JSON array.
 */
package app.taskcenter

import android.content.Context
import android.content.SharedPreferences
import app.rewards.Task
import app.rewards.TaskReward
import org.json.JSONArray
import org.json.JSONException
import java.util.ArrayList
import java.util.Locale

object TaskCenterConfigLoader {
    /**
     * Volatile, so a version or task list written on one thread is visible to readers on other
     * threads.
     */
    @JvmField @Volatile var cachedVersion: String? = null
    @JvmField @Volatile var cachedTasks: ArrayList<Task>? = null

    @JvmStatic
    fun isTaskCenterBannerEnabled(context: Context): Boolean {
        // Returns true when the key has never been written, so the banner is on by default.
        return getPreferences(context).getBoolean("task_center_bottom_banner_enabled", true)
    }

    @JvmStatic
    fun getPreferences(context: Context): SharedPreferences {
        // Uses the application context, so every caller reads and writes the same
        // "task_center_config" file whichever Context it passes.
        return context.applicationContext.getSharedPreferences("task_center_config", Context.MODE_PRIVATE)
    }

    // Entries with a blank id or title, non-positive progress or an invalid reward are skipped.
    @JvmStatic
    @Throws(JSONException::class)
    fun parseTasks(payload: String): ArrayList<Task> {
        val tasks = ArrayList<Task>()
        val jsonArray = JSONArray(payload)
        for (index in 0 until jsonArray.length()) {
            val item = jsonArray.optJSONObject(index) ?: continue
            // optString returns an empty string for a missing key, which takeIf rejects, so
            // entries without an id are skipped.
            val id = item.optString("id").takeIf { !it.isBlank() } ?: continue
            val title = item.optString("title").takeIf { !it.isBlank() } ?: continue
            // The description is optional; when it is missing or blank it becomes an empty string.
            val description = item.optString("description").takeIf { !it.isBlank() }.orEmpty()
            // A missing or non-numeric value yields 0, which the next check rejects.
            val requiredProgress = item.optInt("requiredProgress", 0)
            if (requiredProgress <= 0) continue
            val rewardJson = item.optJSONObject("reward") ?: continue
            // The type is lowercased with Locale.ROOT, so "Duration" or "COUNT" match on any
            // device locale; an unknown type or an invalid reward gives null and the entry is
            // skipped, e.g. {"type":"count","featureId":"f","amount":0}.
            val reward = when (rewardJson.optString("type").lowercase(Locale.ROOT)) {
                "duration" -> {
                    val hours = rewardJson.optInt("hours", 0)
                    if (hours <= 0) {
                        null
                    } else {
                        TaskReward.Duration(hours)
                    }
                }
                "count" -> {
                    val featureId = rewardJson.optString("featureId")
                    val amount = rewardJson.optInt("amount", 0)
                    if (featureId.isNullOrBlank() || amount <= 0) {
                        null
                    } else {
                        TaskReward.Count(featureId, amount)
                    }
                }
                else -> null
            } ?: continue
            tasks += Task(
                id = id,
                title = title,
                description = description,
                requiredProgress = requiredProgress,
                reward = reward
            )
        }
        return tasks
    }

}
