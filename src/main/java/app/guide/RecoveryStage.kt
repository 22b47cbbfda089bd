/*
 * Lists the recovery stages in declared order, so ordinals run from IDLE at 0 to STAGE4_MANUAL at
 * 4.
 */
package app.guide

enum class RecoveryStage {
    IDLE,
    STAGE1_REBIND,
    STAGE2_TOGGLE,
    STAGE3_ALARM_RESTART,
    STAGE4_MANUAL,
}
