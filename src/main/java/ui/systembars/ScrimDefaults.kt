/*
 * Default color transform for system bars: darkens a color by compositing 30% black over it.
 */
package ui.systembars

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver

/** 将目标颜色与半透明黑色混合，生成在亮/暗背景下可读的系统栏颜色。 */
val ScrimColor = Color(0f, 0f, 0f, 0.3f)
val ScrimCompositor: (Color) -> Color = { original -> ScrimColor.compositeOver(original) }
