package app.ui.freevip

/** 免费领 VIP 单段说明（标题、高亮、正文、步骤、奖励小节） */
data class FreeVipSection(
    val title: String,
    val highlight: String,
    val description: String,
    val steps: List<String>,
    val rewardNotes: List<String>,
)
