/*
 * Builds the app's Material 3 theme from two fixed colour schemes and a pair of card styles
 * derived from whichever scheme is active. The composable picks a scheme from the dark flag,
 * derives card colours, borders and elevations from that scheme's background brightness, and then
 * provides the card styles through a composition local wrapped around MaterialTheme, so
 * descendants can read both.
 */
package app.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.unit.dp

/**
 * Palette entries 01–22 fill the light roles, with outline at 17–18 and the error roles at 19–22;
 * any role not named here keeps the Material default.
 */
val lightScheme = lightColorScheme(
    primary = AppColors.paletteColor01,
    onPrimary = AppColors.paletteColor02,
    primaryContainer = AppColors.paletteColor03,
    onPrimaryContainer = AppColors.paletteColor04,
    secondary = AppColors.paletteColor05,
    onSecondary = AppColors.paletteColor06,
    secondaryContainer = AppColors.paletteColor07,
    onSecondaryContainer = AppColors.paletteColor08,
    tertiary = AppColors.paletteColor09,
    onTertiary = AppColors.paletteColor10,
    background = AppColors.paletteColor11,
    onBackground = AppColors.paletteColor12,
    surface = AppColors.paletteColor13,
    onSurface = AppColors.paletteColor14,
    surfaceVariant = AppColors.paletteColor15,
    onSurfaceVariant = AppColors.paletteColor16,
    error = AppColors.paletteColor19,
    onError = AppColors.paletteColor20,
    errorContainer = AppColors.paletteColor21,
    onErrorContainer = AppColors.paletteColor22,
    outline = AppColors.paletteColor17,
    outlineVariant = AppColors.paletteColor18,
)

/**
 * Each dark role uses its light index plus 22, for example primary 01→23, outline 17→39 and
 * onErrorContainer 22→44, so a role added to one scheme needs the matching index in the other.
 */
val darkScheme = darkColorScheme(
    primary = AppColors.paletteColor23,
    onPrimary = AppColors.paletteColor24,
    primaryContainer = AppColors.paletteColor25,
    onPrimaryContainer = AppColors.paletteColor26,
    secondary = AppColors.paletteColor27,
    onSecondary = AppColors.paletteColor28,
    secondaryContainer = AppColors.paletteColor29,
    onSecondaryContainer = AppColors.paletteColor30,
    tertiary = AppColors.paletteColor31,
    onTertiary = AppColors.paletteColor32,
    background = AppColors.paletteColor33,
    onBackground = AppColors.paletteColor34,
    surface = AppColors.paletteColor35,
    onSurface = AppColors.paletteColor36,
    surfaceVariant = AppColors.paletteColor37,
    onSurfaceVariant = AppColors.paletteColor38,
    error = AppColors.paletteColor41,
    onError = AppColors.paletteColor42,
    errorContainer = AppColors.paletteColor43,
    onErrorContainer = AppColors.paletteColor44,
    outline = AppColors.paletteColor39,
    outlineVariant = AppColors.paletteColor40,
)

/**
 * darkTheme defaults to the system setting, and content is composed inside both the card-style
 * provider and MaterialTheme.
 */
@Composable
fun AntiWithdrawTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    val colorScheme = if (darkTheme) darkScheme else lightScheme
    // Keyed on the scheme object; both schemes are top-level values, so the styles are rebuilt
    // only when darkTheme flips.
    val cardStyles = remember(colorScheme) {
        val pc = colorScheme
        
        // Light versus dark is judged from the background's luminance, with a 0.5 threshold,
        // rather than from the flag: on a light background the surface moves 40% toward white, and
        // on a dark one it moves 35% toward surfaceVariant.
        val primaryCardBaseColor = if (pc.background.luminance() > 0.5f) {
            lerp(pc.surface, Color.White, 0.4f)
        } else {
            lerp(pc.surface, pc.surfaceVariant, 0.35f)
        }
        // The border uses the same outline colour in both cases, at alpha 0.16 on a light
        // background and 0.28 on a dark one.
        val primaryCardBorderColor = if (pc.background.luminance() > 0.5f) {
            pc.outline.copy(alpha = 0.16f)
        } else {
            pc.outline.copy(alpha = 0.28f)
        }

        // The subdued card starts from surfaceVariant: 60% toward white when light, 40% toward
        // surface when dark. Its border alphas, 0.12 and 0.24, are each 0.04 below the primary
        // card's.
        val secondaryCardBaseColor = if (pc.background.luminance() > 0.5f) {
            lerp(pc.surfaceVariant, Color.White, 0.6f)
        } else {
            lerp(pc.surfaceVariant, pc.surface, 0.4f)
        }
        val secondaryCardBorderColor = if (pc.background.luminance() > 0.5f) {
            pc.outline.copy(alpha = 0.12f)
        } else {
            pc.outline.copy(alpha = 0.24f)
        }

        // Primary card: 18dp corners, with tonal/shadow elevation 2dp/1dp when light and 1dp/0dp
        // when dark. Subdued card: 16dp corners, 0.5dp/0.5dp when light and flat when dark. Both
        // cards use a 1dp border.
        AppCardStyles(
            primary = AppCardStyle(
                containerColor = primaryCardBaseColor,
                borderColor = primaryCardBorderColor,
                borderWidth = 1.dp,
                tonalElevation = if (pc.background.luminance() > 0.5f) 2.dp else 1.dp,
                shadowElevation = if (pc.background.luminance() > 0.5f) 1.dp else 0.dp,
                shape = androidx.compose.foundation.shape.RoundedCornerShape(18.dp)
            ),
            subdued = AppCardStyle(
                containerColor = secondaryCardBaseColor,
                borderColor = secondaryCardBorderColor,
                borderWidth = 1.dp,
                tonalElevation = if (pc.background.luminance() > 0.5f) 0.5.dp else 0.dp,
                shadowElevation = if (pc.background.luminance() > 0.5f) 0.5.dp else 0.dp,
                shape = androidx.compose.foundation.shape.RoundedCornerShape(16.dp)
            )
        )
    }

    // The card styles sit outside MaterialTheme's own values, so this provider wraps it to let the
    // content read both the styles and the Material colour scheme and typography.
    CompositionLocalProvider(LocalAppCardStyles provides cardStyles) {
        MaterialTheme(
            colorScheme = colorScheme,
            typography = AppTypography.typography,
            content = content
        )
    }
}
