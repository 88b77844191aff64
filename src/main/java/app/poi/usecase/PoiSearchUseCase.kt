/*
 * Runs point-of-interest searches and shows their results as map markers. Each fetch method
 * switches to the injected dispatcher and asks a repository, through its second member, to start a
 * query. It takes the coordinate from the caller, the current position or the map center. Results
 * are not returned but arrive on flows from each repository's first member, which
 * observeAddressResults and searchAll merge for the caller. The display methods replace the marker
 * presenter's markers or change the existing PoiMarkerView entries, and then move the camera.
 */
package app.poi.usecase

import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.activity.ApiResult
import app.activity.Placeholder
import app.activity.RequestResult
import app.flow3.FlowWrapper
import app.geo2.toTokyoLocation
import app.map3.MapPadding
import app.map3.PositioningLocation
import app.flow5.MapOperator
import app.flow5.MarkerClickListener
import app.flow5.MarkerPresenter
import app.mypage.actions.ActionDispatcher
import app.navigation.MyPoiNavigateLambda
import app.navigation.model.AddressSearchRepositoryImplProvider
import app.navigation.model.AroundPoiRepositoryImplProvider
import app.navigation.model.CategorySearchRepositoryProvider
import app.navigation.model.FreeWordSearchRepositoryProvider
import app.positioning.PositioningSources
import com.lanretix.naviwalkplus.domainmodel.Coordinate
import com.lanretix.naviwalkplus.domainmodel.poi.CategoryItem
import com.lanretix.naviwalkplus.domainmodel.poi.CategoryType
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.domainmodel.poi.PoiSearchLocation
import com.lanretix.naviwalkplus.domainmodel.unit.Distance
import context.MarkerData
import context.MarkerView
import context.PoiMarkerView
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.withContext
import traffic.regulation.TrackingMode

/**
 * Keeps no search results itself: the only state it owns is resultFlow, and every other result
 * lives in the repositories or the marker presenter.
 */
class PoiSearchUseCase(
    private val freeWordRepository: FreeWordSearchRepositoryProvider,
    private val categorySearchRepository: CategorySearchRepositoryProvider,
    private val addressSearchRepository: AddressSearchRepositoryImplProvider,
    private val aroundPoiRepository: AroundPoiRepositoryImplProvider,
    private val mapOperator: MapOperator,
    private val poiLayer: MarkerPresenter,
    private val positioningOperator: PositioningSources,
    private val dispatcher: CoroutineDispatcher
) : WeatherPair {

    override fun primary() = this

    override fun secondary() = this

    /**
     * Has no replay and no buffer, so an error emitted while nobody collects observeAddressResults
     * is dropped. Only fetchCurrentLocationPoi emits here.
     */
    private val resultFlow = MutableSharedFlow<ApiResult<RequestResult<Coordinate, Poi.Other>>>()

    // Station categories are searched as around-POI queries, all others as category searches.
    private suspend fun searchCategoryAround(
        item: CategoryItem,
        coordinate: Coordinate?,
        callTag: Placeholder
    ) {
        // When a station search has no coordinate, nothing is fetched and nothing is emitted. A
        // category search instead passes the null coordinate to the repository.
        if (item.primaryCodeOrNull == CategoryType.STATION.categoryCode) {
            coordinate?.let {
                aroundPoiRepository.second.fetchAroundStation(
                    PoiSearchLocation.RawValue(it),
                    SEARCH_RADIUS.meterValue,
                    10,
                    callTag
                )
            }
        } else {
            categorySearchRepository.second.fetchCategoryPoi(item, coordinate, callTag)
        }
    }

    /**
     * The address arrives on the address repository's flow, which callers read through
     * observeAddressResults with the same callTag.
     */
    suspend fun fetchAddress(coordinate: Coordinate, callTag: Placeholder) {
        withContext(dispatcher) {
            addressSearchRepository.second.fetchAddress(coordinate, callTag)
        }
    }

    suspend fun fetchCategoryAroundCoordinate(
        item: CategoryItem,
        coordinate: Coordinate,
        callTag: Placeholder
    ) {
        withContext(dispatcher) {
            searchCategoryAround(item, coordinate, callTag)
        }
    }

    /**
     * Without a current fix, dataOrNull is null, so a station search is skipped and a category
     * search runs with no coordinate.
     */
    suspend fun fetchCategoryAroundCurrentLocation(item: CategoryItem, callTag: Placeholder) {
        withContext(dispatcher) {
            val coord =
                positioningOperator.primary.fetchCurrentLocation().dataOrNull?.coordinate
            searchCategoryAround(item, coord, callTag)
        }
    }

    /**
     * Reads the center once, so moving the map after the call does not change this search.
     */
    suspend fun fetchCategoryAroundMapCenter(item: CategoryItem, callTag: Placeholder) {
        withContext(dispatcher) {
            val c = mapOperator.getCenterCoordinate()
            searchCategoryAround(item, c, callTag)
        }
    }

    suspend fun fetchFreeWordAroundCoordinate(
        freeWord: String,
        coordinate: Coordinate,
        callTag: Placeholder
    ) {
        withContext(dispatcher) {
            freeWordRepository.second.fetchPoiList(freeWord, coordinate, callTag)
        }
    }

    /**
     * A missing fix passes a null coordinate to fetchPoiList rather than skipping the search.
     */
    suspend fun fetchFreeWordAroundCurrentLocation(freeWord: String, callTag: Placeholder) {
        withContext(dispatcher) {
            val coord =
                positioningOperator.primary.fetchCurrentLocation().dataOrNull?.coordinate
            freeWordRepository.second.fetchPoiList(freeWord, coord, callTag)
        }
    }

    suspend fun fetchFreeWordAroundMapCenter(freeWord: String, callTag: Placeholder) {
        withContext(dispatcher) {
            val coordinate = mapOperator.getCenterCoordinate()
            freeWordRepository.second.fetchPoiList(freeWord, coordinate, callTag)
        }
    }

    suspend fun fetchCurrentLocationPoi(callTag: Placeholder) {
        withContext(dispatcher) {
            // The location result is passed through MyPoiNavigateLambda before the branch below.
            val c = positioningOperator.primary.fetchCurrentLocation().flatMap {
                MyPoiNavigateLambda(3)(it) as ApiResult<PositioningLocation>?
            }
            // A success starts an address lookup for that coordinate. An error is re-tagged with
            // callTag and sent on resultFlow, so it reaches observeAddressResults. Any other
            // value, including null, matches neither branch and produces nothing.
            when (c) {
                is ApiResult.SuccessResult -> {
                    addressSearchRepository.second.fetchAddress(c.data.coordinate, callTag)
                }
                is ApiResult.ErrorResult -> {
                    resultFlow.emit(c.copy(callTag = callTag))
                }
            }
        }
    }

    /**
     * Returns the last known location directly and starts no address lookup.
     */
    suspend fun fetchLastLocationAsPositioningLocation() = withContext(dispatcher) {
        positioningOperator.primary.fetchLastLocation()
    }

    /**
     * Errors from resultFlow are merged in as they are, next to the wrapped address flow, so a
     * caller sees both kinds of result on one stream.
     */
    fun observeAddressResults(callTag: Placeholder): Flow<ApiResult<RequestResult<Coordinate, Poi.Other>>> =
        merge(
            WrappedFlowCollector(
                MappedFlowCollector(addressSearchRepository.first.addressFlow.asSharedFlow(), callTag, 0),
                0
            ) as Flow<ApiResult<RequestResult<Coordinate, Poi.Other>>>,
            resultFlow.asSharedFlow()
        )

    /**
     * Only marker events that are PoiMarkerView emit, each mapped to the Poi it was built from.
     */
    fun observePois(): Flow<Poi> {
        @Suppress("UNCHECKED_CAST")
        val events = poiLayer.markerRepositoryOutput.routeSignal() as Flow<MarkerView>
        return events.filterIsInstance<PoiMarkerView>().map { it.markerData.poi }
    }

    /**
     * Free-word, category and station results all reach callers only through this merged flow. A
     * fetch whose results should be seen needs this flow collected before it is started.
     */
    fun searchAll(callTag: Placeholder) = MappedFlowCollector(
        merge(
            freeWordRepository.first.poiListFlow.asSharedFlow(),
            categorySearchRepository.first.categoryFlow.asSharedFlow(),
            FlowWrapper(aroundPoiRepository.first.stationFlow.asSharedFlow(), 1) as Flow<ApiResult<List<Poi>>>
        ),
        callTag,
        1
    ) as Flow<ApiResult<List<Poi>>>

    fun releaseMarkers() {
        // toList takes a snapshot of the markers, so the loop does not walk the presenter's live
        // list. Each release runs while holding that marker's lock.
        poiLayer.markerRepositoryOutput.routeList().filterIsInstance<PoiMarkerView>().toList()
            .forEach { synchronized(it) { it.release() } }
    }

    fun selectPoi(poi: Poi, moveCamera: Boolean) {
        // For example, with three markers where only the second has poi.id, the second is enabled
        // with priority 50 and the other two are disabled with priority 40.
        poiLayer.markerRepositoryOutput.routeList().filterIsInstance<PoiMarkerView>().toList().forEach {
            it.setEnabled(it.markerData.poi.id == poi.id)
            it.setPriority(if (it.enabled) 50 else 40)
        }
        if (moveCamera) {
            val tokyoLocation = poi.coord.toTokyoLocation()
            val camera = poiLayer.mapViewCore.map.mapController
            // The map stays locked while the camera is reset, tracking is set to NONE and the
            // animated move starts. It is unlocked only after moveTo.
            camera.lockMap()
            poiLayer.mapViewCore.map.resetCamera()
            camera.setTrackingMode(TrackingMode.NONE, false)
            camera.moveTo(tokyoLocation, true)
            camera.unlockMap()
        }
    }

    fun showPoiIcon(poi: Poi, iconView: ImageView, dispatcher: ActionDispatcher) {
        // Only the first marker whose poi id matches is changed. If no marker matches, nothing
        // happens.
        poiLayer.markerRepositoryOutput.routeList().filterIsInstance<PoiMarkerView>().toList()
            .firstOrNull { it.markerData.poi.id == poi.id }?.let {
            synchronized(it) {
                val core = it.overlayManager
                // The icon and the dirty flag are set under both the marker lock and its overlay
                // manager lock, before the change is announced with notifyChanged.
                synchronized(core) {
                    core.iconView = iconView
                    core.dirty = true
                    it.notifyChanged()
                }
            }
            val listener = MarkerClickListener(dispatcher)
            // Selection is read and written under the marker lock and the map layer lock, and
            // setSelected(true) is called only when the layer is not already selected.
            val selected = synchronized(it) {
                val core = it.mapLayer
                synchronized(core) { core.selected }
            }
            if (!selected) {
                synchronized(it) {
                    val core = it.mapLayer
                    synchronized(core) { core.setSelected(true) }
                }
            }
            it.callback = listener
            // Color resource id of the selected marker state.
            it.setOrder(
                ContextCompat.getColor(
                    poiLayer.context,
                    2131100464
                )
            )
            // Selecting all overlay items comes last, after the icon, the callback and the order
            // are set.
            synchronized(it) {
                synchronized(it) { it.overlayManager.selectAll() }
            }
        }
    }

    fun focusPoi(poi: Poi) {
        // Builds a landmark-style marker, which differs from the plain PoiMarkerData used by
        // showPois.
        val poiMarker =
            MarkerView.create(
                poiLayer.context,
                MarkerData.PoiLandmarkMarkerData(poi)
            )
        // updateMarkers gets only this one marker, and the camera is then animated to the POI.
        poiLayer.mapViewCore.updateMarkers(listOf(poiMarker))

        mapOperator.moveToCoordinate(poi.coord, true)
    }

    fun showPois(poiList: List<Poi>, mapPadding: MapPadding) {
        // One PoiMarkerData marker is built for each POI in the list.
        poiLayer.mapViewCore.updateMarkers(poiList.map {
            MarkerView.create(
                poiLayer.context,
                MarkerData.PoiMarkerData(it)
            )
        })
        // With a single POI the camera centers on it. Any other size, including an empty list,
        // goes to zoomToCoordinates with mapPadding.
        if (poiList.size == 1) {
            mapOperator.moveToCoordinate(poiList.first().coord, true)
        } else {
            mapOperator.zoomToCoordinates(ArrayList(poiList.map { it.coord }), mapPadding, true)
        }
    }

    companion object {
        /**
         * The radius for station searches, read in meters by searchCategoryAround.
         */
        private val SEARCH_RADIUS = Distance(5000)
    }
}
