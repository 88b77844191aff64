package app.valdevan

/**
 * Captures transform function and items list.
 * Maps integer index to list element, then applies transform.
 */
class IndexedListMapper<T, R>(
    private val transform: (T) -> R,
    private val items: List<T>
) : (Int) -> R {
    override fun invoke(index: Int): R {
        // An index outside 0 until items.size throws before transform runs.
        val item = items[index]
        return transform(item)
    }
}
