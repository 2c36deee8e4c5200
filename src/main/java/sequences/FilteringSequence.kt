/*
 * Lazily yields elements of the wrapped sequence until the first one that fails the predicate, and
 * then stops, like takeWhile. For example, [1, 2, 5, 3] with predicate x < 4 yields 1 and 2, and 3
 * is never reached.
 */
package sequences

public class FilteringSequence<T>(
    private val sequence: Sequence<T>,
    private val predicate: (T) -> Boolean) : Sequence<T> {

    override fun iterator(): Iterator<T> = FilteringIterator()

    private inner class FilteringIterator : Iterator<T> {
        val sourceIterator = sequence.iterator()
        var state = -1  // -1 for unknown, 0 for done, 1 for continue
        var nextItem: T? = null

        // Ends the iteration at the first element that fails the predicate
        private fun computeNext() {
            if (sourceIterator.hasNext()) {
                val item = sourceIterator.next()
                if (predicate(item)) {
                    state = 1
                    nextItem = item
                    return
                }
            }
            // Both an exhausted source and a rejected element end here. Nothing resets state from
            // 0, so the iteration stays finished.
            state = 0
        }

        override public fun hasNext(): Boolean {
            if (state == -1)
                computeNext()
            return state == 1
        }

        override public fun next(): T {
            if (state == -1)
                computeNext()
            if (state == 0)
                throw NoSuchElementException()
            // The cast is needed because nextItem is nullable even when T is not.
            val result = nextItem as T
            nextItem = null
            // Resetting to -1 makes the next call fetch a new element.
            state = -1
            return result
        }

    }
}
