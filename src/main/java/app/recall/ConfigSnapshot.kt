package app.recall

import app.normalize.Normalizer

/**
 * 归一化配置：按包名选择归一化器，未登记的包使用 [fallbackNormalizer]。
 */
data class ConfigSnapshot(
    val fallbackNormalizer: Normalizer,
    val strategies: Map<String, Normalizer>
)
