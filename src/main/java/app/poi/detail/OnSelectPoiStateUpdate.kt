/*
 * Stores the given POI as the current selection in poiSelectionState, replacing any earlier one.
 */
package app.poi.detail

import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.poi.result.PoiResultContainerViewModel

suspend fun PoiResultContainerViewModel.onSelectPoiStateUpdate(poi: Poi) {
    poiSelectionState.value = poi
}
