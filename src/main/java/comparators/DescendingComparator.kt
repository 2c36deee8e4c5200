/*
 * Compares in reverse natural order by swapping the operands. reversed returns the shared
 * ascending object.
 */
package comparators

object DescendingComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = b.compareTo(a)
    override fun reversed(): Comparator<Comparable<Any>> = AscendingComparator
}
