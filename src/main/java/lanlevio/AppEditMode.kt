/*
 * Tells whether the app form creates a new entry or changes an existing one.
 */
package lanlevio

enum class AppEditMode {
    ADD,
    EDIT
}
