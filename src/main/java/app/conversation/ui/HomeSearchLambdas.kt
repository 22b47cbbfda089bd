/*
 * Keeps the search-related composable content as lambda properties on a singleton object, so each
 * one is built once and can be reused as a slot argument. The search bar lambda lays out an icon
 * and a label in a padded row. Each of the others emits a single Icon or Text with a fixed content
 * description or label. None takes parameters or reads state, so all of the output is static.
 */
package app.conversation.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/**
 * 首页搜索相关 Lambda 表达式扁平化管理
 */
object HomeSearchLambdas {
    
    /** 搜索栏Lambda */
    val searchBarLambda: @Composable () -> Unit = {
        Row(
            modifier = Modifier.padding(
                horizontal = 20.dp,
                vertical = 12.dp
            ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The second argument is the content description that accessibility services read for
            // the icon.
            Icon(Icons.Outlined.Search, "搜索")
            // The 12.dp gap between the icon and this label comes from spacedBy on the Row, so
            // neither child needs its own padding.
            Text("搜索", style = MaterialTheme.typography.bodyMedium)
        }
    }
    
    /** 搜索关闭图标Lambda */
    val searchCloseIconLambda: @Composable () -> Unit = {
        Icon(Icons.Outlined.Close, "关闭搜索")
    }
    
    /** 搜索省略文本Lambda */
    val searchEllipsisTextLambda: @Composable () -> Unit = {
        Text(
            "搜索消息或应用",
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
    
    /** 搜索图标Lambda */
    val searchIconLambda: @Composable () -> Unit = {
        Icon(Icons.Outlined.Search, "搜索图标")
    }
    
    /** 清除搜索图标Lambda */
    val clearSearchIconLambda: @Composable () -> Unit = {
        Icon(Icons.Outlined.Close, "清除搜索词")
    }
}
