package com.talmevo.antiwithdraw.ui.message

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** 消息页顶栏与删除确认框共用的固定内容。 */
object ClickCallbacks {
    val backIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回")
    }

    val dialogTitle: @Composable () -> Unit = { Text("删除消息") }

    val dialogText: @Composable () -> Unit = { Text("确定删除这条消息吗？删除后无法恢复。") }

    val confirmButtonContent: @Composable RowScope.() -> Unit = { Text("删除") }

    val dismissButtonContent: @Composable RowScope.() -> Unit = { Text("取消") }
}
