/*
 * Returns null for every POI model, ignoring the item entirely.
 */
package route.evtatec

internal object NullKeyFunction : (EvtaTecEditPoiUiModel) -> Any? {
	override fun invoke(item: EvtaTecEditPoiUiModel) = null
}
