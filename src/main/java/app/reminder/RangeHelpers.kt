package app.reminder

/**
 * Small range helpers the settings repositories, preset sync and VIP page use.
 */
fun clampFloat(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)

fun clampInt(value: Int, min: Int, max: Int): Int = value.coerceIn(min, max)

/** The sort order before the first of the given ones: 0 for an empty list. */
fun initialSortOrder(sortOrders: List<Int>): Int = (sortOrders.minOrNull() ?: 1) - 1

/** The valid indexes of the list. */
fun List<*>.indexesOf(): IntRange = indices

/** This index, kept within the given indexes. */
fun Int.cappedIndex(indexes: IntRange): Int = coerceIn(indexes)
