/*
 * Declares a flat palette of fixed colors, each built from a 0xAARRGGBB long, created once when
 * AppColors is first accessed.
 */
package app.theme

import androidx.compose.ui.graphics.Color

object AppColors {
    val paletteColor01 = Color(0xFF4F772D)
    /**
     * Some entries hold the same value, for example 02, 13 and 20, or 04, 06, 08 and 10. Each is
     * still a separate constant, so changing one leaves the others as they are.
     */
    val paletteColor02 = Color(0xFFFFFFFF)
    val paletteColor03 = Color(0xFFEDF5E0)
    val paletteColor04 = Color(0xFF132A13)
    val paletteColor05 = Color(0xFF90A955)
    val paletteColor06 = Color(0xFF132A13)
    val paletteColor07 = Color(0xFFDBEBC4)
    val paletteColor08 = Color(0xFF132A13)
    val paletteColor09 = Color(0xFFECF39E)
    val paletteColor10 = Color(0xFF132A13)
    val paletteColor11 = Color(0xFFF9FAF8)
    val paletteColor12 = Color(0xFF2D3436)
    val paletteColor13 = Color(0xFFFFFFFF)
    val paletteColor14 = Color(0xFF2D3436)
    val paletteColor15 = Color(0xFFF3F8ED)
    val paletteColor16 = Color(0xFF757575)
    val paletteColor17 = Color(0xFFE0E0E0)
    val paletteColor18 = Color(0xFFEEEEEE)
    val paletteColor19 = Color(0xFFC85A5A)
    val paletteColor20 = Color(0xFFFFFFFF)
    val paletteColor21 = Color(0xFFD67373)
    val paletteColor22 = Color(0xFFB04747)
    val paletteColor23 = Color(0xFF64D374)
    val paletteColor24 = Color(0xFF0F172A)
    val paletteColor25 = Color(0xFF2D4A3E)
    val paletteColor26 = Color(0xFFF8FAFC)
    val paletteColor27 = Color(0xFFA3E635)
    val paletteColor28 = Color(0xFF0F172A)
    val paletteColor29 = Color(0xFFBEF264)
    val paletteColor30 = Color(0xFF0F172A)
    val paletteColor31 = Color(0xFFBEF264)
    val paletteColor32 = Color(0xFF0F172A)
    val paletteColor33 = Color(0xFF0F172A)
    val paletteColor34 = Color(0xFFF8FAFC)
    val paletteColor35 = Color(0xFF1E293B)
    val paletteColor36 = Color(0xFFF8FAFC)
    val paletteColor37 = Color(0xFF334155)
    val paletteColor38 = Color(0xFFCBD5E1)
    /**
     * This is the only entry whose alpha byte is below 0xFF, so it draws translucent over what
     * lies beneath it.
     */
    val paletteColor39 = Color(0x3394A3B8)
    val paletteColor40 = Color(0xFF334155)
    val paletteColor41 = Color(0xFFEF4444)
    val paletteColor42 = Color(0xFF0F172A)
    val paletteColor43 = Color(0xFFF87171)
    val paletteColor44 = Color(0xFF0F172A)
    val paletteColor45 = Color(0xFFFFB800)
    val paletteColor46 = Color(0xFF1A1400)
    val paletteColor47 = Color(0xFFFFD497)
    val paletteColor48 = Color(0xFFF4E3BC)
    val paletteColor49 = Color(0xFFF6CE83)
    val paletteColor50 = Color(0xFF1A1400)
}
