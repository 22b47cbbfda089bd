package app.ui.vip

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * 错误区块按钮的文字，作为单例 lambda 复用。
 */
internal object VipComposables {
    val retryButtonContent: @Composable RowScope.() -> Unit = {
        Text("重试")
    }
    val dismissButtonContent: @Composable RowScope.() -> Unit = {
        Text("关闭")
    }
}
