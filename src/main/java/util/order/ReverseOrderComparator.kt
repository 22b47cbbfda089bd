/*
 * Swaps the operands to invert natural order. reversed returns NaturalOrderComparator.
 */
package util.order

// 自然顺序的逆序比较
object ReverseOrderComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
        return b.compareTo(a)
    }

    override fun reversed(): Comparator<Comparable<Any>> = NaturalOrderComparator

}
