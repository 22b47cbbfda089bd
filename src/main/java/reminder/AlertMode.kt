/*
 * Chooses how a reminder alerts: vibration, sound, or both.
 */
package reminder

enum class AlertMode { VIBRATE, SOUND, BOTH }
