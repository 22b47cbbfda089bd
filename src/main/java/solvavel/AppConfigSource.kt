package solvavel

import com.talmevo.antiwithdraw.data.config.remote.AppRemoteConfig

/**
 * SolvaVelManager 读取远程配置（vipFeatures 访问规则）的来源。
 */
interface AppConfigSource {
    fun getConfig(): AppRemoteConfig
}
