package app.taskcenter2

import app.rewards.TaskRewardRecord

// Selects the identifying value of a reward record.
val extractItemValue: (TaskRewardRecord) -> Any = { it.id }
