/*
 * Keeps fixed composable lambdas as properties of a singleton object, so each one is built once
 * and the same instance can be passed wherever a content slot is needed. Three of them use a
 * RowScope receiver, which suits slots typed RowScope.() -> Unit, such as Material3 button
 * content, and each shows only a fixed label. The fourth fills the space it is given and centers
 * one message.
 */
package app.conversation.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * 首页占位符 Lambda 表达式扁平化管理
 */
object HomePlaceholderLambdas {
    
    /** 占位按钮Lambda */
    val placeholderButtonLambda: @Composable RowScope.() -> Unit = { Text("去开启通知使用权") }
    
    /** 占位文本按钮Lambda */
    val placeholderTextButtonLambda: @Composable RowScope.() -> Unit = { Text("主动申请推送提醒") }
    
    /** 占位添加应用Lambda */
    val placeholderAddAppLambda: @Composable RowScope.() -> Unit = { Text("请添加应用") }
    
    /** 空通知Lambda */
    val emptyNotificationLambda: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Color and style come from MaterialTheme, so the message follows the active theme.
            // The centering only works because fillMaxSize gives the Column the whole area to
            // arrange within.
            Text(
                "暂无通知消息",
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleMedium
            )
        }
    }
}
