/*
 * Holds three constants, PRIMARY, SECONDARY and DISABLED_TEXT, for text emphasis.
 */
package ui.task.components

enum class TextEmphasis {
    PRIMARY, SECONDARY, DISABLED_TEXT
}
