/*
 * Looks up items[index] and passes it to itemMapper; bad indices throw.
 */
package route.evtatec

internal class IndexedItemMapper(
	private val itemMapper: ((EvtaTecEditPoiUiModel) -> Any?),
	private val items: List<EvtaTecEditPoiUiModel>
) : (Int) -> Any? {
	override fun invoke(index: Int): Any? =
		itemMapper(items[index])
}
