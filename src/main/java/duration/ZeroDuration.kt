/*
 * Represents one zero duration: every instance is equal to every other, compares as 0, hashes
 * alike and prints as "0s".
 */
package duration

class ZeroDuration : Comparable<ZeroDuration> {
  override fun compareTo(other: ZeroDuration): Int {
    return 0
  }
  override fun equals(other: Any?): Boolean {
    return other is ZeroDuration
  }
  override fun hashCode(): Int {
    return 0L.hashCode()
  }
  override fun toString(): String {
    return "0s"
  }
  companion object {
    const val ZERO: Int = 0
  }
}
