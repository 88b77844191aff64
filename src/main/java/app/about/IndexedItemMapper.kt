/*
 * Index function returning mapper(items[index]); an out-of-range index throws at the list lookup.
 */
package app.about

class IndexedItemMapper(
    private val mapper: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return mapper(item)
    }
}
