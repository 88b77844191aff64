/*
 * Hosts the map inside Compose through an AndroidView that wraps an empty FrameLayout, and hands
 * all map work to MapViewUpdater. The three remembered states outlive recompositions, so the
 * updater can attach the map once and skip redrawing markers and figures that have not changed.
 * isMapReady collects the map-ready flow with the lifecycle and starts at false.
 */
package mapview

import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.map.presenter.ItemPair
import app.map3.MapOverlay
import app.map3.MapPadding
import com.lanretix.naviwalkplus.domainmodel.poi.Poi

@Composable
fun EmbeddableMap(
    embeddableMapUseCase: ItemPair,
    mapPadding: MapPadding,
    modifier: Modifier,
    poi: Poi?,
    poiList: List<MapOverlay>,
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val isShowMap = remember { mutableStateOf(false) }
    val currentMarkerPoi = remember { mutableStateOf<Poi?>(null) }
    val currentMapFigureList = remember { mutableStateOf<List<MapOverlay>?>(null) }
    val isMapReady = embeddableMapUseCase.getFirst().observeMapReady().collectAsStateWithLifecycle(false)

    // factory builds the FrameLayout once. The updater is built again on each recomposition from
    // the current arguments.
    AndroidView(
        factory = { context -> FrameLayout(context) },
        modifier = modifier,
        update = MapViewUpdater(
            embeddableMapUseCase,
            lifecycleOwner,
            poi,
            poiList,
            mapPadding,
            isShowMap,
            isMapReady,
            currentMarkerPoi,
            currentMapFigureList
        )
    )
}
