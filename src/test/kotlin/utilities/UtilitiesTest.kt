/*
 * Checks FilteringSequence, MappingSequence and the two comparator objects. A recording source
 * shows how far filtering pulls elements, and reversed() is checked to give back the other object.
 */
package utilities

import comparators.AscendingComparator
import comparators.DescendingComparator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import sequences.FilteringSequence
import sequences.MappingSequence

/** The sequences and comparators kept in the build. */
class UtilitiesTest {
    @Test
    fun filteringStopsAtTheFirstFailingElement() {
        val read = mutableListOf<Int>()
        // map records each element as it is pulled, so read shows how far the filter went.
        val source = sequenceOf(2, 4, 5, 6, 8).map { read += it; it }
        // The filter ends at 5, the first odd element, so 6 and 8 never come out, unlike Kotlin's
        // filter.
        assertEquals(listOf(2, 4), FilteringSequence(source) { it % 2 == 0 }.toList())
        // 5 is pulled to be tested, and nothing is pulled after it.
        assertEquals(listOf(2, 4, 5), read)
    }

    @Test
    fun mappingTransformsEachElement() {
        assertEquals(listOf("1", "2"), MappingSequence(sequenceOf(1, 2)) { it.toString() }.toList())
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun comparatorsReverseEachOther() {
        // The unchecked cast lets a list of Int be sorted by comparators typed on Comparable<Any>.
        val items = mutableListOf(3, 1, 2) as MutableList<Comparable<Any>>
        assertEquals(listOf(1, 2, 3), items.sortedWith(AscendingComparator))
        assertEquals(listOf(3, 2, 1), items.sortedWith(DescendingComparator))
        // reversed() gives back the other object itself, not a new wrapper.
        assertSame(DescendingComparator, AscendingComparator.reversed())
        assertSame(AscendingComparator, DescendingComparator.reversed())
    }
}
