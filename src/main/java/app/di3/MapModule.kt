package app.di3

import android.content.Context
import android.graphics.Color
import app.clock2.DateTimeProvider
import app.flow4.MapOptionFactory
import app.flow4.MapOverlayObserver
import app.flow4.MapViewController
import app.flow5.MapOperator
import app.flow5.MarkerPresenter
import app.map.control.MapEventHub
import app.map.control.MapStateHolder
import app.map.control.MapTileScannerHolder
import app.map.control.MarkerCollection
import app.map.control.NavigationStateHolder
import app.map.presenter.ActionPair
import app.map.presenter.CursorPair
import app.map.presenter.CursorSourceProvider
import app.map.presenter.FlagPair
import app.map.presenter.ItemPair
import app.map.presenter.MapCameraController
import app.map.presenter.MapDisplayController
import app.map.presenter.MapSettingUseCase
import app.map.presenter.MapToolsController
import app.map.presenter.RainfallController
import app.map.presenter.ScrollCursorAccessor
import app.map.presenter.ScrollCursorAccessorProvider
import app.map.presenter.ScrollCursorDelegate
import app.map.presenter.ScrollCursorPair
import app.map.presenter.ShadeMapTimeUpdater
import app.map.presenter.ViewPair
import app.map.style.DisplayScale
import app.map2.MapColors
import app.repository2.LocalDataSourceHolder
import app.repository2.RemoteRepository
import app.style.ColorValue
import com.lanretix.naviwalkplus.infra.datasource.preference.MapSettingPref
import kotlinx.coroutines.Dispatchers

/**
 * Providers of the app component for the map. The component keeps one of each map view core (the
 * MAP tab's map, and the small map the POI, my-POI and alarm-area screens embed) and of the state
 * holders between the cores and their readers: mapViewCore is the embeddable core and
 * mapRepositoryOutput its state. The operator, the marker presenter and the map use cases only
 * wrap these, so they are built anew for each reader (navigationContext, createNavigationContext
 * and navigationSession, cursorPair, scrollCursorPair, scrollCursorAccessorProvider,
 * cursorSourceProvider, flagPair, policyStore, navigationState and mapSettingUseCase,
 * embeddableMapUseCase).
 */
object MapModule {

    /** Scroll cursor line, its outline, and the distance text of the map's distance overlay. */
    fun provideMapColors(): MapColors =
        MapColors(
            scrollCursorIn = ColorValue.IntColor(Color.parseColor("#212121")),
            scrollCursorOut = ColorValue.IntColor(Color.WHITE),
            distanceLabel = ColorValue.IntColor(Color.parseColor("#212121")),
        )

    fun provideMapOptionFactory(
        context: Context,
        remoteRepository: RemoteRepository,
        appServerRepository: LocalDataSourceHolder,
    ): MapOptionFactory =
        MapOptionFactory(context, remoteRepository, appServerRepository)

    fun provideNavigationStateHolder(): NavigationStateHolder = NavigationStateHolder()

    fun provideMapEventHub(): MapEventHub = MapEventHub()

    fun provideMapStateHolder(): MapStateHolder = MapStateHolder()

    fun provideMarkerCollection(): MarkerCollection = MarkerCollection()

    fun provideMapTileScannerHolder(): MapTileScannerHolder = MapTileScannerHolder()

    /** The MAP tab's map; it writes camera, events, markers and route tiles into the holders. */
    fun provideMapViewCore(
        context: Context,
        mapColors: MapColors,
        mapOptionFactory: MapOptionFactory,
        navigationState: NavigationStateHolder,
        mapEvents: MapEventHub,
        markers: MarkerCollection,
        tileScanner: MapTileScannerHolder,
    ): MapViewController =
        MapViewController(
            context,
            mapColors,
            mapOptionFactory,
            DisplayScale(context),
            navigationState,
            mapEvents,
            markers,
            tileScanner,
        )

    /** The map the other screens embed; it writes its camera into mapState. */
    fun provideEmbeddableMapViewCore(
        context: Context,
        mapColors: MapColors,
        mapOptionFactory: MapOptionFactory,
        mapState: MapStateHolder,
    ): MapOverlayObserver =
        MapOverlayObserver(context, mapColors, mapOptionFactory, mapState)

    fun provideMapOperator(
        embeddableMapViewCore: MapOverlayObserver,
        mapViewCore: MapViewController,
        navigationState: NavigationStateHolder,
        mapEvents: MapEventHub,
        dateTimeProvider: DateTimeProvider,
    ): MapOperator =
        MapOperator(embeddableMapViewCore, mapViewCore, navigationState, mapEvents, dateTimeProvider)

    fun provideMarkerPresenter(
        context: Context,
        mapViewCore: MapViewController,
        embeddableMapViewCore: MapOverlayObserver,
        markers: MarkerCollection,
    ): MarkerPresenter =
        MarkerPresenter(context, mapViewCore, embeddableMapViewCore, markers)

    fun provideCursorPair(mapOperator: MapOperator): CursorPair = MapCameraController(mapOperator)

    fun provideScrollCursorPair(mapOperator: MapOperator): ScrollCursorPair = ScrollCursorDelegate(mapOperator)

    fun provideScrollCursorAccessorProvider(mapOperator: MapOperator): ScrollCursorAccessorProvider =
        ScrollCursorAccessor(mapOperator)

    fun provideCursorSourceProvider(mapOperator: MapOperator): CursorSourceProvider = ShadeMapTimeUpdater(mapOperator)

    fun provideFlagPair(mapOperator: MapOperator): FlagPair = RainfallController(mapOperator)

    /** The map tools (scroll cursor, text size) over the map settings the user stored. */
    fun provideViewPair(mapOperator: MapOperator): ViewPair = MapToolsController(mapOperator, MapSettingPref)

    fun provideMapSettingUseCase(): ActionPair = MapSettingUseCase(MapSettingPref, Dispatchers.IO)

    /** The embeddable map's markers and camera, for the screens that show a small map. */
    fun provideEmbeddableMapUseCase(
        embeddableMapViewCore: MapOverlayObserver,
        mapState: MapStateHolder,
        markerPresenter: MarkerPresenter,
    ): ItemPair =
        MapDisplayController(app.flow5.MapViewController(embeddableMapViewCore, mapState), markerPresenter)
}
