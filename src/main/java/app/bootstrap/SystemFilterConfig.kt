package app.bootstrap

import kotlin.text.Regex as h
import app.filter.IgnoredSystemPackage

/**
 * 过滤配置
 *
 * @property ignoredPackages 需要忽略的包名集合
 * @property ignoredPatterns 需要忽略的名称匹配模式列表
 */
object SystemFilterConfig {
    /**
     * 需要忽略的包名集合
     */
    val ignoredPackages: Set<String> = IgnoredSystemPackage.values().map { it.packageName }.toSet()
    
    /**
     * 需要忽略的名称匹配模式
     */
    val ignoredPatterns = listOf(
        h("^\\d+$"), // 纯数字
        h("^leakcanary"), // 以leakcanary开头
        h("^debug") // 以debug开头
    )
}
