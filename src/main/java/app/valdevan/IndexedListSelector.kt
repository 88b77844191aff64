package app.valdevan

/**
 * Captures transform function and items list.
 * Maps integer index to list element, then applies transform.
 */
class IndexedListSelector<T, R>(
    private val transform: (T) -> R,
    private val items: List<T>
) : (Int) -> R {
    override fun invoke(index: Int): R {
        // Out-of-range indexes throw here, so transform is never called for them.
        val item = items[index]
        return transform(item)
    }
}
