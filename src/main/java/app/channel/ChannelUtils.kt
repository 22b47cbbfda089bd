package app.channel

import android.content.Context
import android.content.pm.PackageManager

/**
 * 渠道工具：渠道名取自清单中 application 的 meta-data UMENG_CHANNEL，缺失时为空串。
 */
object ChannelUtils {
    fun getChannel(context: Context): String = runCatching {
        context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString("UMENG_CHANNEL")
    }.getOrNull().orEmpty()
}
