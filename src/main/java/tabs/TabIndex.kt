package tabs

import app.taskcenter2.TaskCenterTab

/**
 * 任务中心 Tab 在 TabRow 中的下标。
 */
object TabIndex {
    fun of(tab: TaskCenterTab): Int = tab.ordinal
}
