/*
 * Maps a stage number to reward hours through a sorted list of stage thresholds, with a fallback
 * function for stages no threshold covers. It also steps a stage back through those thresholds for
 * decay.
 */
package app.rewards

/**
 * 描述成长任务按阶段划分的奖励规则。
 */
class GrowthRewardCurve(
    stages: List<GrowthStageReward>,
    private val fallback: (Int) -> Int = IntMapperHours,
) {
    /**
     * Sorted ascending by stage so lastOrNull finds the highest threshold not above a given stage.
     */
    val stages: List<GrowthStageReward> = stages.sortedWith(StageComparator)

    private object StageComparator : Comparator<GrowthStageReward> {
        override fun compare(a: GrowthStageReward, b: GrowthStageReward): Int = compareValues(a.stage, b.stage)
    }

    /**
     * With stages (3→2h, 6→5h): stage 4 gives 2, stage 1 gives fallback(1), and stage 0 or below
     * also uses fallback(1).
     */
    fun rewardHoursFor(stage: Int): Int {
        if (stage <= 0) return fallback(1)
        val matched = stages.lastOrNull { stage >= it.stage }
        return matched?.hours ?: fallback(stage)
    }

    /** 从给定阶段起逐阶回退 decayStages 次，返回回退后的阶段（不小于 0）。 */
    fun remainingHours(currentHours: Int, decayStages: Int): Int {
        var remaining = currentHours
        var stagesToDecay = decayStages
        if (currentHours <= 0 || stagesToDecay <= 0) {
            return maxOf(0, remaining)
        }
        if (stages.isEmpty()) {
            return maxOf(0, currentHours - stagesToDecay)
        }
        // Each step jumps to the next lower configured threshold, or to 0 if none; with thresholds
        // 3 and 6, value 7 and two steps give 6, then 3.
        while (stagesToDecay > 0 && remaining > 0) {
            val previous = stages.lastOrNull { it.stage < remaining }
            remaining = previous?.stage ?: 0
            stagesToDecay -= 1
        }
        return maxOf(0, remaining)
    }

    companion object {
        /** 无配置阶梯时的默认曲线：第 n 阶奖励 n 小时（由调用方按上限截断），每次衰减回退一阶。 */
        val DEFAULT = GrowthRewardCurve(stages = emptyList())
    }
}
