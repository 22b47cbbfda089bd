/*
 * Turns the latest remote config, membership and login session into the VIP center's user summary,
 * privilege list and action button text, then pushes them into the view model's UI state. The
 * three repository flows are combined, so a new value from any of them rebuilds the whole summary
 * from scratch. Built-in feature defaults are merged with the remote features. Each feature's
 * free-tier access rule becomes a short hint. The result reaches emitUpdate as a
 * VipStateSummaryUpdate reducer.
 */
package app.ui.vip

import accessmode.AccessModeMapper
import accessmode.VipAccessMode
import app.vip2.PrivilegeStatus
import app.vip2.VipPrivilegeUiModel
import app.vip2.VipStatus
import app.vip2.VipUserInfo
import com.talmevo.antiwithdraw.data.config.remote.VipFeatureConfig
import com.talmevo.antiwithdraw.ui.vip.VipCenterViewModel
import com.talmevo.antiwithdraw.ui.vip.VipCenterViewModel.Companion.emitUpdate
import kotlinx.coroutines.flow.combine
import solvavel.VipMemberTier
import java.text.SimpleDateFormat
import java.util.Locale

internal class VipStateLoader(private val viewModel: VipCenterViewModel) {
    /**
     * Returns only when the combined flow completes, so callers run it in its own coroutine.
     */
    suspend operator fun invoke() {
        // combine waits until each source has emitted once, then re-runs the block with the latest
        // value of every source.
        combine(
            viewModel.configRepository.configFlow(),
            viewModel.vipRepository.membershipFlow,
            viewModel.packageRepository.sessionFlow
        ) { config, membership, login ->
            Triple(config, membership, login)
        }.collect { (config, membership, login) ->
            viewModel.vipInfo = membership
            // Both raw values are cached on the view model on each emission, before any derived
            // state is built.
            viewModel.payConfig = login
            // A logged-in user with a blank nickname gets the placeholder text, and a logged-out
            // user gets a separate label whatever the session's nickname holds.
            val nickname = if (login.isLoggedIn) {
                login.nickname.takeIf { it.isNotBlank() } ?: "未设置昵称"
            } else {
                "未登录用户"
            }
            // Order matters: the active check (level 2, not expired) wins first. An expired state
            // counts only if hasPurchased is set, so an expired record that was never purchased
            // falls through to the free label.
            val badgeLabel = when {
                membership.level == 2 && !membership.isExpired -> "VIP 会员"
                membership.hasPurchased && membership.isExpired -> "会员已过期"
                else -> "免费版"
            }
            // The expiry date is shown only for an active member. It is null for expired or free
            // users even when expireAt is set.
            val invalidAt = membership.takeIf {
                it.level == 2 && !it.isExpired
            }?.expireAt
            val expireAtLabel = invalidAt?.let {
                SimpleDateFormat(
                    "yyyy-MM-dd 到期",
                    Locale.CHINA
                ).format(it)
            }
            val userInfo = VipUserInfo(
                nickname = nickname,
                avatarUrl = login.avatarUrl,
                badgeText = badgeLabel,
                badgeType = when {
                    // These conditions mirror badgeLabel, so the label and the status enum always
                    // agree.
                    membership.level == 2 && !membership.isExpired -> VipStatus.VIP_ACTIVE
                    membership.hasPurchased && membership.isExpired -> VipStatus.VIP_EXPIRED
                    else -> VipStatus.FREE
                },
                statusDescription = when {
                    // Login is checked first, so a logged-out user sees the login prompt even if
                    // the membership record is active.
                    !login.isLoggedIn -> "登录后开启会员权益"
                    membership.level == 2 && !membership.isExpired -> null
                    membership.hasPurchased && membership.isExpired -> {
                        val invalid = membership.expireAt
                        // An expired member without an expireAt gets the generic expired text
                        // instead of a dated one.
                        if (invalid != null) SimpleDateFormat(
                            "yyyy-MM-dd",
                            Locale.CHINA
                        ).format(invalid) + "已过期" else "会员已过期"
                    }

                    else -> "当前为免费会员"
                },
                expireText = expireAtLabel,
                isVip = membership.level == 2 && !membership.isExpired,
                isLoggedIn = login.isLoggedIn
            )
            // The built-in defaults have empty accessRules, so unless the remote config replaces
            // them they never get an access hint.
            val configs = listOf(
                VipFeatureConfig(
                    id = "keyword_reminder",
                    name = "关键词提醒",
                    description = "按关键词触发震动或铃声提醒，避免错过重要消息。",
                    requiresVip = true,
                    enabled = true,
                    accessRules = emptyList()
                ),
                VipFeatureConfig(
                    id = "flashlight_reminder",
                    name = "闪光灯提醒",
                    description = "按关键词触发闪光灯提醒，适合静音或嘈杂场景。",
                    requiresVip = true,
                    enabled = true,
                    accessRules = emptyList()
                )
            )
            // Built-in features are only added when the remote config does not define them itself.
            val existingIds = config.vipFeatures.map { it.id.lowercase() }.toSet()
            // Built-ins come first, then the remote features in their own order. For example, a
            // remote id "Keyword_Reminder" removes the built-in "keyword_reminder" because both
            // sides are lowercased.
            val mergedFeatures = (configs.filterNot {
                existingIds.contains(
                    it.id.lowercase()
                )
            } + config.vipFeatures).map { feature ->
                val accessSummary = when {
                    // A feature with no rules skips the hint. A feature with rules but none for
                    // the free tier returns early from map, with the same status logic and a null
                    // hint.
                    feature.accessRules.isEmpty() -> null
                    else -> {
                        // Only the rule that applies to free users is summarised.
                        val rule = feature.accessRules.firstOrNull { accessRule ->
                            VipMemberTier.values().firstOrNull { level ->
                                level.value.equals(accessRule.membershipLevel, ignoreCase = true)
                            } == VipMemberTier.FREE
                        } ?: return@map VipPrivilegeUiModel(
                            id = feature.id,
                            title = feature.name,
                            description = feature.description,
                            status = when {
                                !feature.enabled -> PrivilegeStatus.COMING_SOON
                                feature.requiresVip && membership.level != 2 -> PrivilegeStatus.UNAVAILABLE
                                else -> PrivilegeStatus.ENABLED
                            },
                            requiresVip = feature.requiresVip,
                            enabled = feature.enabled,
                            accessHint = null
                        )
                        // Reached only when a rule whose membershipLevel matches the FREE tier,
                        // ignoring case, was found.
                        val mode = AccessModeMapper.toModeConstant(rule.mode)
                        val membershipLabel = when (VipMemberTier.values().firstOrNull { level ->
                            level.value.equals(rule.membershipLevel, ignoreCase = true)
                        }) {
                            VipMemberTier.VIP -> "会员版"
                            VipMemberTier.FREE -> "免费版"
                            null -> rule.membershipLevel
                                ?.takeIf { it.isNotBlank() }
                                ?.uppercase(Locale.getDefault())
                                ?.plus(" 用户")
                        }
                        when (mode) {
                            VipAccessMode.UNLIMITED -> {
                                // A null, zero or negative cooldown is left out. For example, 30
                                // gives the text with the 30-second interval, while 0 gives the
                                // plain unlimited text.
                                val cooldown = rule.cooldownSeconds?.takeIf { it > 0 }
                                val action = if (cooldown != null) {
                                    "无限制使用，操作间隔 $cooldown 秒"
                                } else {
                                    "无限制使用"
                                }
                                // The hint has the form "label：action", and it is null when no
                                // label could be built.
                                membershipLabel?.let { "$it：$action" }
                            }

                            VipAccessMode.QUOTA -> {
                                // A missing or non-positive daily quota yields no hint at all, not
                                // even the cooldown.
                                val quota = rule.dailyQuota?.takeIf { it > 0 }
                                if (quota == null) {
                                    null
                                } else {
                                    val cooldown = rule.cooldownSeconds?.takeIf { it > 0 }
                                    val action = if (cooldown != null) {
                                        "每日限 $quota 次，操作间隔 $cooldown 秒"
                                    } else {
                                        "每日限 $quota 次"
                                    }
                                    membershipLabel?.let { "$it：$action" }
                                }
                            }

                            // Denied access produces no hint. The status below still comes only
                            // from enabled, requiresVip and level.
                            VipAccessMode.DENY -> null
                        }
                    }
                }
                // A disabled feature shows COMING_SOON even if it requires VIP. The UNAVAILABLE
                // check compares level alone and does not read isExpired.
                VipPrivilegeUiModel(
                    id = feature.id,
                    title = feature.name,
                    description = feature.description,
                    status = when {
                        !feature.enabled -> PrivilegeStatus.COMING_SOON
                        feature.requiresVip && membership.level != 2 -> PrivilegeStatus.UNAVAILABLE
                        else -> PrivilegeStatus.ENABLED
                    },
                    requiresVip = feature.requiresVip,
                    enabled = feature.enabled,
                    accessHint = accessSummary
                )
            }
            val actionLabel =
                if (membership.level == 2 && !membership.isExpired) "会员续费" else "立即开通"
            // The three derived values are applied as one reducer, so a single update replaces the
            // user, the privilege list and the action text together.
            viewModel.uiState.emitUpdate(
                VipStateSummaryUpdate(userInfo, mergedFeatures, actionLabel)
            )
        }
    }
}
