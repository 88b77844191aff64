/*
 * Presents a ShortArray as a read-only Collection of UShort. Membership is tested on the raw Short
 * bits, and the iterator wraps each element as it is returned.
 */
package app.core.util

/**
 * [ShortArray] を含む符号なし配列。
 */
@JvmInline
value class UShortArray(val storage: ShortArray) : Collection<UShort> {
    class UShortArrayIterator(val storage: ShortArray) : Iterator<UShort> {
        private var index = 0
        override fun hasNext(): Boolean = index < storage.size
        override fun next(): UShort {
            // Reading past the end throws, and the message carries the offending index.
            if (index >= storage.size) throw NoSuchElementException(index.toString())
            return UShort(storage[index++])
        }
    }

    override val size: Int get() = storage.size

    override fun isEmpty(): Boolean = storage.isEmpty()

    override fun contains(element: UShort): Boolean = storage.contains(element.data)

    override fun containsAll(elements: Collection<UShort>): Boolean =
        (elements as Collection<*>).all { it is UShort && storage.contains(it.data) }

    override fun iterator(): Iterator<UShort> = UShortArrayIterator(storage)
}
