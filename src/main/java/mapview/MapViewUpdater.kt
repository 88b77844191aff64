package mapview

import android.widget.FrameLayout
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.LifecycleOwner
import app.util.CommonUtils
import app.map.presenter.ItemPair
import app.map3.MapOverlay
import app.map3.MapPadding
import com.lanretix.naviwalkplus.domainmodel.poi.Poi

/**
 * AndroidView update callback. A new instance is built on every recomposition, so anything that
 * must last between calls is kept in the states passed in.
 */
class MapViewUpdater(
    private val embeddableMapUseCase: ItemPair,
    private val lifecycleOwner: LifecycleOwner,
    private val poi: Poi?,
    private val poiList: List<MapOverlay>,
    private val mapPadding: MapPadding,
    private val isShowMap: MutableState<Boolean>,
    private val isMapReady: State<Boolean>,
    private val currentMarkerPoi: MutableState<Poi?>,
    private val currentMapFigureList: MutableState<List<MapOverlay>?>,
) : (FrameLayout) -> Unit {

    override fun invoke(view: FrameLayout) {
        // Set up and add the map view on the first update only.
        if (!isShowMap.value) {
            embeddableMapUseCase.getFirst()
                .attachMap(view, lifecycleOwner, true, false, false)
            // Setup is marked done here, so later updates, even from a new instance, never add the
            // map view again.
            isShowMap.value = true
        }
        // Skip the marker and figure updates until the map is ready.
        if (!isMapReady.value) return

        // If the marker poi is different from current poi.
        if (poi != null && poi != currentMarkerPoi.value) {
            // A null poi leaves the current destination and marker as they are.
            embeddableMapUseCase.getFirst().selectPoi(poi)
            embeddableMapUseCase.getFirst().addPoiMarkers(poi)
            currentMarkerPoi.value = poi
        }
        // Redraw when there is no current poi list or it differs from the new one.
        if (
            currentMapFigureList.value == null ||
            !with(CommonUtils) {
                currentMapFigureList.value!!.allHaveMatch(poiList) { (a, b) ->
                    (a as MapOverlay.Circle).centerCoordinate == (b as MapOverlay.Circle).centerCoordinate
                }
            }
        ) {
            // Old figures are cleared first so a changed list leaves none behind. Only coordinates
            // are compared, so a change to other fields alone does not redraw.
            embeddableMapUseCase.getFirst().clearFigures()
            embeddableMapUseCase.getFirst().showFigures(poiList, mapPadding)
            currentMapFigureList.value = poiList
        }
    }
}
