/*
 * Describes one feature by its id, name, description, VIP requirement and enabled flag, plus its
 * list of access rules.
 */
package com.talmevo.antiwithdraw.data.config.remote

data class VipFeatureConfig(
    val id: String,
    val name: String,
    val description: String,
    val requiresVip: Boolean,
    val enabled: Boolean,
    val accessRules: List<SolvaVelRuleConfig>
)
