/*
 * Identity mapping from Int to Int; returns its argument unchanged.
 */
package app.rewards

internal val IntMapperCount: (Int) -> Int = { it }
