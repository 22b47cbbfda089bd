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
 * Light palette. Any role not listed here keeps the lightColorScheme default.
 */
val lightScheme = lightColorScheme(
    primary = AppColors.lightPrimary,
    onPrimary = AppColors.lightOnPrimary,
    primaryContainer = AppColors.lightPrimaryContainer,
    onPrimaryContainer = AppColors.lightOnPrimaryContainer,
    secondary = AppColors.lightSecondary,
    onSecondary = AppColors.lightOnSecondary,
    secondaryContainer = AppColors.lightSecondaryContainer,
    onSecondaryContainer = AppColors.lightOnSecondaryContainer,
    tertiary = AppColors.lightTertiary,
    onTertiary = AppColors.lightOnTertiary,
    background = AppColors.lightBackground,
    onBackground = AppColors.lightOnBackground,
    surface = AppColors.lightSurface,
    onSurface = AppColors.lightOnSurface,
    surfaceVariant = AppColors.lightSurfaceVariant,
    onSurfaceVariant = AppColors.lightOnSurfaceVariant,
    error = AppColors.lightError,
    onError = AppColors.lightOnError,
    errorContainer = AppColors.lightErrorContainer,
    onErrorContainer = AppColors.lightOnErrorContainer,
    outline = AppColors.lightOutline,
    outlineVariant = AppColors.lightOutlineVariant,
)

/**
 * Dark palette. Any role not listed here keeps the darkColorScheme default.
 */
val darkScheme = darkColorScheme(
    primary = AppColors.darkPrimary,
    onPrimary = AppColors.darkOnPrimary,
    primaryContainer = AppColors.darkPrimaryContainer,
    onPrimaryContainer = AppColors.darkOnPrimaryContainer,
    secondary = AppColors.darkSecondary,
    onSecondary = AppColors.darkOnSecondary,
    secondaryContainer = AppColors.darkSecondaryContainer,
    onSecondaryContainer = AppColors.darkOnSecondaryContainer,
    tertiary = AppColors.darkTertiary,
    onTertiary = AppColors.darkOnTertiary,
    background = AppColors.darkBackground,
    onBackground = AppColors.darkOnBackground,
    surface = AppColors.darkSurface,
    onSurface = AppColors.darkOnSurface,
    surfaceVariant = AppColors.darkSurfaceVariant,
    onSurfaceVariant = AppColors.darkOnSurfaceVariant,
    error = AppColors.darkError,
    onError = AppColors.darkOnError,
    errorContainer = AppColors.darkErrorContainer,
    onErrorContainer = AppColors.darkOnErrorContainer,
    outline = AppColors.darkOutline,
    outlineVariant = AppColors.darkOutlineVariant,
)

/**
 * Gives content both the Material color scheme and the card styles read through
 * LocalAppCardStyles. darkTheme follows the system setting unless passed in.
 */
@Composable
fun AntiWithdrawTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // Only these two fixed schemes exist, so the cached card styles below never see any other
    // palette.
    val colorScheme = if (darkTheme) darkScheme else lightScheme
    // Keyed on colorScheme, so the styles are rebuilt only when the scheme switches, not on every
    // recomposition.
    val cardStyles = remember(colorScheme) {
        val pc = colorScheme
        
        // A background luminance above 0.5 counts as light, and every branch below repeats this
        // test. A fraction of 0.4 moves surface 40% of the way toward white.
        val primaryCardBaseColor = if (pc.background.luminance() > 0.5f) {
            lerp(pc.surface, Color.White, 0.4f)
        } else {
            lerp(pc.surface, pc.surfaceVariant, 0.35f)
        }
        // Dark backgrounds get a stronger outline alpha (0.28 instead of 0.16) so the border stays
        // visible.
        val primaryCardBorderColor = if (pc.background.luminance() > 0.5f) {
            pc.outline.copy(alpha = 0.16f)
        } else {
            pc.outline.copy(alpha = 0.28f)
        }

        // In light mode, secondary cards move 60% toward white and primary cards 40%. Secondary
        // therefore sits paler.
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

        AppCardStyles(
            primary = AppCardStyle(
                containerColor = primaryCardBaseColor,
                borderColor = primaryCardBorderColor,
                borderWidth = 1.dp,
                strokeWidth = if (pc.background.luminance() > 0.5f) 2.dp else 1.dp,
                shadow = if (pc.background.luminance() > 0.5f) 1.dp else 0.dp,
                shape = androidx.compose.foundation.shape.RoundedCornerShape(18.dp)
            ),
            secondary = AppCardStyle(
                containerColor = secondaryCardBaseColor,
                borderColor = secondaryCardBorderColor,
                borderWidth = 1.dp,
                strokeWidth = if (pc.background.luminance() > 0.5f) 0.5.dp else 0.dp,
                shadow = if (pc.background.luminance() > 0.5f) 0.5.dp else 0.dp,
                shape = androidx.compose.foundation.shape.RoundedCornerShape(16.dp)
            )
        )
    }

    // The provider wraps MaterialTheme, so content sees both the card styles and the color scheme.
    CompositionLocalProvider(LocalAppCardStyles provides cardStyles) {
        MaterialTheme(
            colorScheme = colorScheme,
            typography = AppTypography.typography,
            content = content
        )
    }
}
