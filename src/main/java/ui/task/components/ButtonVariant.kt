/*
 * Names the three color schemes that TaskActionButton maps to theme colors.
 */
package ui.task.components

enum class ButtonVariant {
    Primary, Accent, Tonal
}
