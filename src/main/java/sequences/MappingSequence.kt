/*
 * Lazily applies the transformer to each source element as it is pulled, like map.
 */
package sequences

public class MappingSequence<T, R>(
    private val source: Sequence<T>,
    private val transformer: (T) -> R)
    : Sequence<R> {

    override fun iterator(): Iterator<R> = MappingIterator()

    private inner class MappingIterator : Iterator<R> {
        val sourceIterator = source.iterator()
        override public fun hasNext(): Boolean = sourceIterator.hasNext()
        // The transformer runs once per next call and never from hasNext.
        override public fun next(): R = transformer(sourceIterator.next())
    }
}
