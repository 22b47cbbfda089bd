/*
 * Identity Int mapping; default fallback of GrowthRewardCurve, so stage n yields n hours.
 */
package app.rewards

internal val IntMapperHours: (Int) -> Int = { it }
