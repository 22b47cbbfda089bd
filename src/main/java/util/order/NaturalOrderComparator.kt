/*
 * Orders Comparable values with their own compareTo. reversed returns the ReverseOrderComparator
 * singleton.
 */
package util.order

/**
 * NaturalOrderComparator 实现的是自然顺序的比较逻辑
 */
object NaturalOrderComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
        return a.compareTo(b)
    }
    override fun reversed() = ReverseOrderComparator

}
