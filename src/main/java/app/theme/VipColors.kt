package app.theme

import androidx.compose.ui.graphics.Color

/** 会员卡上的金色文字（已开通会员时） */
val VipHighlightText = Color(0xFFFFE2A8)

/** 会员卡按钮的金色底 */
val VipButtonBackground = Color(0xFFF5C77E)

/** 会员卡按钮上的深棕色文字 */
val VipButtonText = Color(0xFF4A2C0A)
