package app.map

import app.map.gl.BlendFactor
import app.map.gl.GraphicContext
import app.map.cache.RectCache
import app.map.core.CameraMover
import app.map.layer.HandlerChain
import app.map.marker.BitmapUtils
import app.map.marker.TextureRegistry
import app.map.render.CameraRenderer
import app.map.render2.CompassLayer
import app.map.label.OverlayLayer as LabelOverlayLayer
import app.map.label.RoadLabelLayer
import overlay.OverlayLayer
import map.overlay.MapOverlayLayer
import map.overlay2.CopyrightRefreshReceiver
import map.overlay2.CopyrightUpdater
import map.overlay2.HolidayCalendar
import map.overlay2.PaletteController
import map.overlay2.PaletteRefreshReceiver
import map.overlay2.RouteUpdateHandler
import map.overlay2.TimerRefreshController
import map.marker.LocationMarkerLayer
import map.geometry.DatumState
import map.train.TrainRouteLayer
import map.rainfall.RainfallLayer
import map.meshcluster.MeshClusterOverlay
import map.scalebar.ScaleBarOverlay
import distance.overlay.DistanceOverlayLayer
import app.sky.SkyRenderer
import app.render.PollenLayer
import navi.map.road.RoadLayer
import route.RouteLayer
import app.route.RouteOverlayLayer
import app.traffic.TrafficCongestionLayer
import app.map.traffic.TrafficLineLayer
import regulation.line.StrokeLayer
import typhoon.TyphoonLayer
import traffic.overlay.CoverOverlay
import app.overlay.LayerGroup
import app.overlay.TileOverlayRenderer
import app.marker.MarkerLayer
import app.weather.WeatherForecastLayer
import app.map.annotation.SymbolLayer
import app.map.overlay.DataSourceOverlay
import app.route.render.RouteSegmentOverlay
import app.map.overlay2.GeoJsonLineLayer
import app.overlay2.RouteOverlay
import app.weather2.WeatherGridOverlay
import app.landmark.LandmarkOverlay
import app.mapoverlay.ColorRectOverlay
import app.map.lettering2.LetteringLayer
import app.tile.TileGridLayer
import app.tile.BaseMapLayer
import app.map.openedroad.OpenedRoadOverlay
import base.OverlayLayerManager
import app.map.control.GLLayerHelper
import app.map.control.GestureHandler
import app.map.control.TouchController
import app.map.control.FrameTimer
import map.event.ListenerRegistry
import map.event.RefreshScheduler
import app.map.update.MeshCalculator
import app.map.building.BuildingLayer
import app.map.roadsidetree.RoadsideTree3DLayer
import app.map.roadsidetree.RoadsideTreeLineLayer
import app.map.turn.TurnLayer
import layer.ThunderLayer
import com.sysazo.components.map3.render.layer.uvrays.UvRaysLayer
import maplayer.WindblowLayer
import layer.RainfallGradationLayer
import maplayer.TemperatureLayer
import layer.FrozenRoadLayer
import app.map.markergroup.MarkerLayerGroup
import app.map.meshloader.MeshLoaderLayer
import app.map.data.DataLayer
import app.map.poi.PoiLayer
import maplayer.SnowDepthLayer
import app.map.indoor.MeshOverlay
import app.map.indoor.IndoorMeshLoader
import app.map.crowdinfo.CrowdInfoLayer
import app.map.elevation.ElevationLayer

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.util.SparseArray

import com.sysazo.components.common.location.NTFloorData
import com.sysazo.components.map3.options.access.NTMapAccess
import com.sysazo.components.map3.options.access.loader.INTLoaderEvent
import com.sysazo.components.map3.options.access.loader.INTMapIndoorLoader
import com.sysazo.components.map3.render.manager.additiontile.NTAdditionTileManager
import com.sysazo.components.map3.render.manager.administrativecode.NTAdministrativeCodeManager
import com.sysazo.components.map3.render.manager.administrativepolygon.NTAdministrativePolygonManager
import com.sysazo.components.map3.render.manager.annotation.NTMapAnnotationManager
import com.sysazo.components.map3.render.manager.annotationalongline.NTAnnotationAlongLineManager
import com.sysazo.components.map3.render.manager.busroute.NTBusRouteManager
import com.sysazo.components.map3.render.manager.calender.NTCalenderManager
import com.sysazo.components.map3.render.manager.clustermarker.NTClusterMarkerManager
import com.sysazo.components.map3.render.manager.config.NTMapMarsConfigManager
import com.sysazo.components.map3.render.manager.crowdinfo.NTCrowdInfoManager
import com.sysazo.components.map3.render.manager.customizedroute.NTCustomizedRouteManager
import com.sysazo.components.map3.render.manager.definedregulation.NTDefinedRegulationManager
import com.sysazo.components.map3.render.manager.elevation.NTElevationManager
import com.sysazo.components.map3.render.manager.geojsonfigure.NTGeoJsonFigureManager
import com.sysazo.components.map3.render.manager.gridfrozenroad.NTGridFrozenRoadManager
import com.sysazo.components.map3.render.manager.gridweather.NTGridWeatherManager
import com.sysazo.components.map3.render.manager.landmark.NTLandmarkManager
import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringManager
import com.sysazo.components.map3.render.manager.maptile.NTMapTileManager
import com.sysazo.components.map3.render.manager.meshcluster.NTMeshClusterManager
import com.sysazo.components.map3.render.manager.openedroad.NTOpenedRoadManager
import com.sysazo.components.map3.render.manager.palette.NTPaletteManager
import com.sysazo.components.map3.render.manager.pollen.NTPollenManager
import com.sysazo.components.map3.render.manager.postalcodeshapeareapolygon.NTPostalCodeShapeAreaPolygonManager
import com.sysazo.components.map3.render.manager.postalcodeshapecode.NTPostalCodeShapeCodeManager
import com.sysazo.components.map3.render.manager.preloadmap.NTPreloadMapManager
import com.sysazo.components.map3.render.manager.rainfall.NTRainfallManager
import com.sysazo.components.map3.render.manager.rainfallgardation.NTRainfallGradationManager
import com.sysazo.components.map3.render.manager.roadregulation.NTRoadRegulationManager
import com.sysazo.components.map3.render.manager.roadsidetree.NTRoadsideTreeManager
import com.sysazo.components.map3.render.manager.roadwidth.NTRoadWidthManager
import com.sysazo.components.map3.render.manager.snowcover.NTSnowCoverManager
import com.sysazo.components.map3.render.manager.snowdepth.NTSnowDepthManager
import com.sysazo.components.map3.render.manager.temperature.NTTemperatureManager
import com.sysazo.components.map3.render.manager.thunder.NTThunderManager
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficInfoManager
import com.sysazo.components.map3.render.manager.trainroute.NTTrainRouteManager
import com.sysazo.components.map3.render.manager.turnrestriction.NTTurnRestrictionManager
import com.sysazo.components.map3.render.manager.typhoon.NTTyphoonManager
import com.sysazo.components.map3.render.manager.uvrays.NTUvRaysManager
import com.sysazo.components.map3.render.manager.weather.NTWeatherInfoManager
import com.sysazo.components.map3.render.manager.windblow.NTWindblowManager
import com.sysazo.components.map3.render.ndk.NTNvPolygonReductor
import com.sysazo.components.map3.render.ndk.gl.NTNvGLFog

import java.nio.IntBuffer
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.LinkedList
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Builds every loader, manager and layer while the object is being constructed, then starts the
 * manager context once the layer tree exists. Kotlin runs property initializers and init blocks in
 * textual order, so each declaration below may only read properties declared above it.
 */
class MapRenderer(
    context: Context,
    mapAccess: NTMapAccess,
    clearOnStart: Boolean,
    settings: DatumState
) : BaseGLRenderer(context), RenderCallback {

    // ── Frustum / mesh state ────────────────────────────────────────────────
    @JvmField val mapSettings: DatumState = settings
    @JvmField val viewport: GLCameraWrapper = GLCameraWrapper()
    /** Scratch camera for mesh lists in another datum than the map's (NTAbstractGridManager). */
    @JvmField val overlayViewport: GLCameraWrapper = GLCameraWrapper()
    @JvmField val fps = GLCameraWrapper()

    @JvmField val meshCalculator: MeshCalculator = MeshCalculator()
    @JvmField var meshIds: Array<String>? = null
    @JvmField var drawRectMeshIds: Array<String>? = null

    @JvmField var meshNodes: EvtaTecRepository = EvtaTecRepository.SceneLayers()
    /** The map controller's camera and palette answers, which it sets once it is built. */
    lateinit var sceneLayers: MapRendererCallback
    @JvmField val cameraController: GLLayerHelper = GLLayerHelper().also { it.renderer = this }

    // ── Lifecycle flags ─────────────────────────────────────────────────────
    @JvmField var surfaceReady: Boolean = false
    @JvmField var viewportReady: Boolean = false

    @JvmField val gestureHandler: GestureHandler = GestureHandler().also { it.bridge = GestureBridge(this) }
    @JvmField val touchHandler: TouchController = TouchController().also {
        it.setRenderer(this)
        it.setBridge(TouchBridge(this))
    }

    @JvmField val frameTimer: FrameTimer = FrameTimer()

    // ── Manager context ─────────────────────────────────────────────────────
    @JvmField val mapContext: MapManagerContext = run {
        val ctx = MapManagerContext(context)
        ctx.fragments = LinkedHashMap<Any?, Any?>()
        ctx.managers = LinkedHashMap<Any?, Any?>()
        ctx.destroyed = false

        val listenerRegistry = ListenerRegistry()
        ctx.listenerRegistry = listenerRegistry
        ctx.listener = ManagerListenerImpl(ctx)

        // The renderer is handed out before construction finishes; the loader setup below casts it
        // back to read mapSettings, which is already set at that point.
        ctx.eventHolder = this@MapRenderer

        val scheduler = RefreshScheduler()
        scheduler.managerContext = ctx
        // The no-argument Handler binds to the current thread's Looper and throws if that thread
        // has none, so the renderer must be constructed on a thread with a Looper.
        scheduler.handler = Handler()
        ctx.scheduler = scheduler

        // Register all data loaders
        val loaderRegistry = LoaderRegistry()
        // Every loader that is created is added here. render calls onPreUpdate and onPostUpdate on
        // each of them on every frame.
        loaderRegistry.pendingEvents = LinkedList<Any?>()
        loaderRegistry.eventHolder = this@MapRenderer
        ctx.loaders = loaderRegistry

        // The datum is read once. Three loaders receive it at creation. The train route, opened
        // road and annotation-along-line loaders get it later through setDatum.
        val datum = mapSettings.datum

        // Any create call may return null. A null loader is never registered, and any manager that
        // depends on it is skipped below. clearOnStart only reaches loaders that call clearCache;
        // this one and the other weather, traffic, code and crowd loaders keep their caches.
        loaderRegistry.mapMarsConfigLoader = mapAccess.createMapMarsConfigLoader()
            ?.also { loaderRegistry.addLoaderEvent(it as INTLoaderEvent) }

        loaderRegistry.holidayLoader = mapAccess.createHolidayLoader()
            ?.also { loaderRegistry.addLoaderEvent(it as INTLoaderEvent) }

        loaderRegistry.paletteLoader = mapAccess.createPaletteLoader()
            ?.also {
                if (clearOnStart) it.clearCache()
                loaderRegistry.addLoaderEvent(it as INTLoaderEvent)
            }

        loaderRegistry.mapLoader = mapAccess.createMapLoader()
            ?.also {
                if (clearOnStart) it.clearCache()
                loaderRegistry.addLoaderEvent(it as INTLoaderEvent)
            }

        loaderRegistry.mapIndoorLoader = mapAccess.createIndoorLoader()
            ?.also {
                if (clearOnStart) it.clearCache()
                loaderRegistry.addLoaderEvent(it as INTLoaderEvent)
            }

        loaderRegistry.mapAnnotationLoader = mapAccess.createMapAnnotationLoader()
            ?.also {
                if (clearOnStart) it.clearCache()
                loaderRegistry.addLoaderEvent(it as INTLoaderEvent)
            }

        loaderRegistry.mapSatelliteLoader = mapAccess.createSatelliteLoader()
            ?.also {
                if (clearOnStart) it.clearCache()
                loaderRegistry.addLoaderEvent(it as INTLoaderEvent)
            }

        // Each tile loader in the map is cleared and registered on its own. A null or empty map
        // registers nothing and later yields no addition-tile manager and no tile overlay
        // children.
        loaderRegistry.additionTileLoaders = mapAccess.createAdditionTileLoaderMap()
            ?.also {
                if (it.isNotEmpty()) {
                    for (tileLoader in it.values) {
                        if (clearOnStart) tileLoader.clearCache()
                        loaderRegistry.addLoaderEvent(tileLoader as INTLoaderEvent)
                    }
                }
            }

        loaderRegistry.trafficCongestionLoader = mapAccess.createTrafficCongestionLoader()
            ?.also { loaderRegistry.addLoaderEvent(it as INTLoaderEvent) }

        loaderRegistry.trafficRegulationLoader = mapAccess.createTrafficRegulationLoader()
            ?.also { loaderRegistry.addLoaderEvent(it as INTLoaderEvent) }

        loaderRegistry.trafficFineLoader = mapAccess.createTrafficFineLoader()
            ?.also {
                if (clearOnStart) it.clearCache()
                loaderRegistry.addLoaderEvent(it as INTLoaderEvent)
            }

        loaderRegistry.definedRegulationLoader = mapAccess.createDefinedRegulationLoader()
            ?.also {
                if (clearOnStart) it.clearCache()
                loaderRegistry.addLoaderEvent(it as INTLoaderEvent)
            }

        loaderRegistry.roadRegulationLoader = mapAccess.createRoadRegulationLoader()
            ?.also {
                if (clearOnStart) it.clearCache()
                loaderRegistry.addLoaderEvent(it as INTLoaderEvent)
            }

        loaderRegistry.roadWidthLoader = mapAccess.createRoadWidthLoader(datum)
            ?.also {
                if (clearOnStart) it.clearCache()
                loaderRegistry.addLoaderEvent(it as INTLoaderEvent)
            }

        loaderRegistry.administrativeCodeLoader = mapAccess.createAdministrativeCodeLoader()
            ?.also { loaderRegistry.addLoaderEvent(it as INTLoaderEvent) }

        loaderRegistry.administrativePolygonLoader = mapAccess.createAdministrativePolygonLoader()
            ?.also {
                if (clearOnStart) it.clearCache()
                loaderRegistry.addLoaderEvent(it as INTLoaderEvent)
            }

        loaderRegistry.postalCodeShapeCodeLoader = mapAccess.createPostalCodeShapeCodeLoader()
            ?.also {
                if (clearOnStart) it.clearCache()
                loaderRegistry.addLoaderEvent(it as INTLoaderEvent)
            }

        loaderRegistry.postalCodeShapeAreaPolygonLoader = mapAccess.createPostalCodeShapeAreaPolygonLoader()
            ?.also {
                if (clearOnStart) it.clearCache()
                loaderRegistry.addLoaderEvent(it as INTLoaderEvent)
            }

        loaderRegistry.elevationLoader = mapAccess.createElevationLoader()
            ?.also { loaderRegistry.addLoaderEvent(it as INTLoaderEvent) }

        loaderRegistry.crowdInfoLoader = mapAccess.createCrowdInfoLoader()
            ?.also { loaderRegistry.addLoaderEvent(it as INTLoaderEvent) }

        loaderRegistry.uvRaysLoader = mapAccess.createUvRaysLoader()
            ?.also { loaderRegistry.addLoaderEvent(it as INTLoaderEvent) }

        loaderRegistry.rainfallLoader = mapAccess.createRainfallLoader()
            ?.also { loaderRegistry.addLoaderEvent(it as INTLoaderEvent) }

        loaderRegistry.gridWeatherLoader = mapAccess.createGridWeatherLoader()
            ?.also { loaderRegistry.addLoaderEvent(it as INTLoaderEvent) }

        loaderRegistry.gridFrozenRoadLoader = mapAccess.createGridFrozenRoadLoader()
            ?.also { loaderRegistry.addLoaderEvent(it as INTLoaderEvent) }

        loaderRegistry.pollenLoader = mapAccess.createPollenLoader()
            ?.also { loaderRegistry.addLoaderEvent(it as INTLoaderEvent) }

        loaderRegistry.temperatureLoader = mapAccess.createTemperatureLoader()
            ?.also { loaderRegistry.addLoaderEvent(it as INTLoaderEvent) }

        loaderRegistry.typhoonLoader = mapAccess.createTyphoonLoader()
            ?.also { loaderRegistry.addLoaderEvent(it as INTLoaderEvent) }

        loaderRegistry.snowCoverLoader = mapAccess.createSnowCoverLoader()
            ?.also { loaderRegistry.addLoaderEvent(it as INTLoaderEvent) }

        loaderRegistry.snowDepthLoader = mapAccess.createSnowDepthLoader()
            ?.also { loaderRegistry.addLoaderEvent(it as INTLoaderEvent) }

        loaderRegistry.thunderLoader = mapAccess.createThunderLoader()
            ?.also { loaderRegistry.addLoaderEvent(it as INTLoaderEvent) }

        loaderRegistry.windblowLoader = mapAccess.createWindblowLoader()
            ?.also { loaderRegistry.addLoaderEvent(it as INTLoaderEvent) }

        loaderRegistry.landmarkLoader = mapAccess.createLandmarkLoader()
            ?.also {
                if (clearOnStart) it.clearCache()
                loaderRegistry.addLoaderEvent(it as INTLoaderEvent)
            }

        loaderRegistry.meshClusterLoader = mapAccess.createMeshClusterLoader()
            ?.also {
                if (clearOnStart) it.clearCache()
                loaderRegistry.addLoaderEvent(it as INTLoaderEvent)
            }

        loaderRegistry.mapSpotLoader = mapAccess.createMapSpotLoader(datum)
            ?.also {
                if (clearOnStart) it.clearCache()
                loaderRegistry.addLoaderEvent(it as INTLoaderEvent)
            }

        loaderRegistry.busRouteLoader = mapAccess.createBusRouteLoader()
            ?.also {
                if (clearOnStart) it.clearCache()
                loaderRegistry.addLoaderEvent(it as INTLoaderEvent)
            }

        var trainLoader = mapAccess.createTrainRouteLoader()
        loaderRegistry.trainRouteLoader = trainLoader
        trainLoader?.also {
            if (clearOnStart) it.clearCache()
            // eventHolder is this renderer, so this is the same datum as the local above.
            val renderer = loaderRegistry.eventHolder as MapRenderer
            it.setDatum(renderer.mapSettings.datum)
            loaderRegistry.addLoaderEvent(it as INTLoaderEvent)
        }

        loaderRegistry.openedRoadLoader = mapAccess.createOpenedRoadLoader()
            ?.also {
                if (clearOnStart) it.clearCache()
                val renderer = loaderRegistry.eventHolder as MapRenderer
                it.setDatum(renderer.mapSettings.datum)
                loaderRegistry.addLoaderEvent(it as INTLoaderEvent)
            }

        loaderRegistry.customizedRouteInfoLoader = mapAccess.createCustomizedRouteInfoLoader()
            ?.also { loaderRegistry.addLoaderEvent(it as INTLoaderEvent) }

        loaderRegistry.customizedRouteShapeLoader = mapAccess.createCustomizedRouteShapeLoader()
            ?.also {
                if (clearOnStart) it.clearCache()
                loaderRegistry.addLoaderEvent(it as INTLoaderEvent)
            }

        loaderRegistry.turnRestrictionLoader = mapAccess.createTurnRestrictionLoader()
            ?.also {
                if (clearOnStart) it.clearCache()
                loaderRegistry.addLoaderEvent(it as INTLoaderEvent)
            }

        loaderRegistry.annotationAlongLineLoader = mapAccess.createAnnotationAlongLineLoader()
            ?.also {
                if (clearOnStart) it.clearCache()
                val renderer = loaderRegistry.eventHolder as MapRenderer
                it.setDatum(renderer.mapSettings.datum)
                loaderRegistry.addLoaderEvent(it as INTLoaderEvent)
            }

        var roadsideTreeLoader = mapAccess.createRoadsideTreeLoader(datum)
        loaderRegistry.roadsideTreeLoader = roadsideTreeLoader
        roadsideTreeLoader?.also {
            if (clearOnStart) it.clearCache()
            loaderRegistry.addLoaderEvent(it as INTLoaderEvent)
        }

        // Fragments are keyed by tag in a LinkedHashMap, so a repeated tag would replace the
        // earlier fragment.
        val paletteController = PaletteController(ctx)
        paletteController.receiverRegistered = false
        paletteController.lastLocationMode = null
        paletteController.refreshReceiver = PaletteRefreshReceiver(paletteController)
        ctx.fragments.put(MapManagerContext.mainFragmentTag, paletteController)
        ctx.fragments.put(MapManagerContext.overlayFragmentTag, TimerRefreshController(ctx))
        val copyrightUpdater = CopyrightUpdater(ctx)
        copyrightUpdater.refreshReceiver = CopyrightRefreshReceiver(copyrightUpdater)
        copyrightUpdater.lastPath = ArrayList<Any?>()
        copyrightUpdater.copyrights = LinkedHashSet<Any?>()
        ctx.fragments.put(MapManagerContext.mapFragmentTag, copyrightUpdater)
        val routeUpdateHandler = RouteUpdateHandler(ctx)
        routeUpdateHandler.routeUpdatePending = false
        ctx.fragments.put(MapManagerContext.subFragmentTag, routeUpdateHandler)
        val holidayCalendar = HolidayCalendar(ctx)
        holidayCalendar.holidays = ArrayList<Any?>()
        holidayCalendar.enabled = false
        ctx.fragments.put(MapManagerContext.infoFragmentTag, holidayCalendar)

        // Managers are registered only when their loaders exist
        val mgrs = ctx.managers
        loaderRegistry.mapMarsConfigLoader?.let { mgrs.put("NTMapMarsConfigManager", NTMapMarsConfigManager(ctx, it)) }
        loaderRegistry.holidayLoader?.let { mgrs.put("NTCalenderManager", NTCalenderManager(ctx, it)) }
        loaderRegistry.paletteLoader?.let {
            val paletteManager = NTPaletteManager(ctx, it)
            paletteManager.setListener(ctx.listener)
            mgrs.put("NTPaletteManager", paletteManager)
        }
        // The satellite loader is optional here and may be passed as null.
        loaderRegistry.mapLoader?.let { mgrs.put("NTMapTileManager", NTMapTileManager(ctx, it, loaderRegistry.mapSatelliteLoader)) }
        loaderRegistry.mapAnnotationLoader?.let { mgrs.put("NTMapAnnotationManager", NTMapAnnotationManager(ctx, it)) }
        loaderRegistry.additionTileLoaders
            ?.takeIf { it.isNotEmpty() }?.let { mgrs.put("NTAdditionTileManager", NTAdditionTileManager(ctx, it)) }
        // mapLoader feeds two managers, tiles and preload.
        loaderRegistry.mapLoader?.let { mgrs.put("NTPreloadMapManager", NTPreloadMapManager(ctx, it)) }
        // Traffic info needs both the congestion and the regulation loader. The fine loader may be
        // null.
        loaderRegistry.trafficCongestionLoader?.let { cong ->
            loaderRegistry.trafficRegulationLoader?.let { reg ->
                mgrs.put("NTTrafficInfoManager", NTTrafficInfoManager(ctx, cong, reg, loaderRegistry.trafficFineLoader))
            }
        }
        loaderRegistry.definedRegulationLoader?.let { mgrs.put("NTDefinedRegulationManager", NTDefinedRegulationManager(ctx, it)) }
        loaderRegistry.roadRegulationLoader?.let { mgrs.put("NTRoadRegulationManager", NTRoadRegulationManager(ctx, it)) }
        loaderRegistry.roadWidthLoader?.let { mgrs.put("NTRoadWidthManager", NTRoadWidthManager(ctx, it)) }
        loaderRegistry.administrativeCodeLoader?.let { mgrs.put("NTAdministrativeCodeManager", NTAdministrativeCodeManager(ctx, it)) }
        loaderRegistry.administrativePolygonLoader?.let { mgrs.put("NTAdministrativePolygonManager", NTAdministrativePolygonManager(ctx, it)) }
        loaderRegistry.postalCodeShapeCodeLoader?.let { mgrs.put("NTPostalCodeShapeCodeManager", NTPostalCodeShapeCodeManager(ctx, it)) }
        loaderRegistry.postalCodeShapeAreaPolygonLoader?.let { mgrs.put("NTPostalCodeShapeAreaPolygonManager", NTPostalCodeShapeAreaPolygonManager(ctx, it)) }
        loaderRegistry.elevationLoader?.let { mgrs.put("NTElevationManager", NTElevationManager(ctx, it)) }
        loaderRegistry.crowdInfoLoader?.let { mgrs.put("NTCrowdInfoManager", NTCrowdInfoManager(ctx, it)) }
        loaderRegistry.uvRaysLoader?.let { mgrs.put("NTUvRaysManager", NTUvRaysManager(ctx, it)) }
        // rainfallLoader feeds both the rainfall manager and the gradation manager.
        loaderRegistry.rainfallLoader?.let { mgrs.put("NTRainfallManager", NTRainfallManager(ctx, it)) }
        loaderRegistry.rainfallLoader?.let { mgrs.put("NTRainfallGradationManager", NTRainfallGradationManager(ctx, it)) }
        loaderRegistry.gridWeatherLoader?.let { mgrs.put("NTGridWeatherManager", NTGridWeatherManager(ctx, it)) }
        loaderRegistry.gridFrozenRoadLoader?.let { mgrs.put("NTGridFrozenRoadManager", NTGridFrozenRoadManager(ctx, it)) }
        loaderRegistry.pollenLoader?.let { mgrs.put("NTPollenManager", NTPollenManager(ctx, it)) }
        loaderRegistry.temperatureLoader?.let { mgrs.put("NTTemperatureManager", NTTemperatureManager(ctx, it)) }
        loaderRegistry.typhoonLoader?.let { mgrs.put("NTTyphoonManager", NTTyphoonManager(ctx, it)) }
        loaderRegistry.snowCoverLoader?.let { mgrs.put("NTSnowCoverManager", NTSnowCoverManager(ctx, it)) }
        loaderRegistry.snowDepthLoader?.let { mgrs.put("NTSnowDepthManager", NTSnowDepthManager(ctx, it)) }
        loaderRegistry.thunderLoader?.let { mgrs.put("NTThunderManager", NTThunderManager(ctx, it)) }
        loaderRegistry.windblowLoader?.let { mgrs.put("NTWindblowManager", NTWindblowManager(ctx, it)) }
        loaderRegistry.landmarkLoader?.let { mgrs.put("NTLandmarkManager", NTLandmarkManager(ctx, it)) }
        // Registered whether or not any loader exists, as are the GeoJSON figure and cluster
        // marker managers.
        mgrs.put("NTWeatherInfoManager", NTWeatherInfoManager(ctx))
        mgrs.put("NTGeoJsonFigureManager", NTGeoJsonFigureManager(ctx))
        loaderRegistry.meshClusterLoader?.let { mgrs.put("NTMeshClusterManager", NTMeshClusterManager(ctx, it)) }
        loaderRegistry.busRouteLoader?.let { mgrs.put("NTBusRouteManager", NTBusRouteManager(ctx, it)) }
        loaderRegistry.trainRouteLoader?.let { mgrs.put("NTTrainRouteManager", NTTrainRouteManager(ctx, it)) }
        loaderRegistry.openedRoadLoader?.let { mgrs.put("NTOpenedRoadManager", NTOpenedRoadManager(ctx, it)) }
        loaderRegistry.annotationAlongLineLoader?.let { mgrs.put("NTAnnotationAlongLineManager", NTAnnotationAlongLineManager(ctx, it)) }
        // The customized route manager needs both the info loader and the shape loader.
        loaderRegistry.customizedRouteInfoLoader?.let { info ->
            loaderRegistry.customizedRouteShapeLoader?.let { shape ->
                mgrs.put("NTCustomizedRouteManager", NTCustomizedRouteManager(ctx, info, shape))
            }
        }
        loaderRegistry.mapSpotLoader?.let { mgrs.put("NTMapSpotLetteringManager", NTMapSpotLetteringManager(ctx, it)) }
        mgrs.put("NTClusterMarkerManager", NTClusterMarkerManager(ctx))
        loaderRegistry.turnRestrictionLoader?.let { mgrs.put("NTTurnRestrictionManager", NTTurnRestrictionManager(ctx, it)) }
        loaderRegistry.roadsideTreeLoader?.let { mgrs.put("NTRoadsideTreeManager", NTRoadsideTreeManager(ctx, it)) }
        ctx
    }

    // ── Asset / resource caches ─────────────────────────────────────────────
    @JvmField val meshCache: TextureRegistry = TextureRegistry().also { it.textures = SparseArray() }
    /**
     * backgroundColor starts as three zeros, which render uses for both clear colour and fog until
     * something sets it.
     */
    @JvmField val cameraState: CameraState = createCameraState()
    /**
     * The indoor loader may be null here, since createIndoorLoader can return null.
     */
    @JvmField val indoorMeshLoader: IndoorMeshLoader = wrapIndoorLoader(mapContext.loaders.mapIndoorLoader)
    @JvmField val polygonReductor: NTNvPolygonReductor = NTNvPolygonReductor()
    @JvmField val shapeCache: RectCache = RectCache()

    // ── Render layer components ─────────────────────────────────────────────
    @JvmField val roadLayer: LocationMarkerLayer = LocationMarkerLayer(context, this)
    @JvmField val labelLayer: MapOverlayLayer = MapOverlayLayer(context, this)
    @JvmField val overlayLayer: OverlayLayer = OverlayLayer(this)
    @JvmField val facilityLayer: MeshClusterOverlay = MeshClusterOverlay(context, this)
    @JvmField val iconLayer: GeoJsonLineLayer = GeoJsonLineLayer(context, this)
    @JvmField val symbolLayer: GeoJsonLineLayer = GeoJsonLineLayer(context, this)
    @JvmField val terrainLayer: TrafficCongestionLayer = TrafficCongestionLayer(context, this)
    @JvmField val weatherLayer: StrokeLayer = StrokeLayer(this)
    @JvmField val buildingLayer: BuildingLayer = BuildingLayer(mapContext.tileManager.meshLoader, this)
    @JvmField val routeLayer: RouteLayer = RouteLayer(this)
    @JvmField val marsLayer: RouteOverlayLayer = RouteOverlayLayer(context, this)
    @JvmField val tileLayer: TrafficLineLayer = TrafficLineLayer(this)
    @JvmField val spotLayer: CameraRenderer = CameraRenderer(this)
    @JvmField val clusterLayer: TyphoonLayer = TyphoonLayer(this)
    @JvmField val meshClusterLayer: CoverOverlay = CoverOverlay(context, this)
    @JvmField val snowDepthLayer: SnowDepthLayer = SnowDepthLayer(context, this)
    @JvmField val trainLayer: ThunderLayer = ThunderLayer(context, this)
    @JvmField val annotationLayer: LandmarkOverlay = LandmarkOverlay(this)
    @JvmField val openedRoadLayer: WeatherForecastLayer = WeatherForecastLayer(this)
    @JvmField val annotationAlongLayer: ElevationLayer = ElevationLayer(context, this)
    @JvmField val customRouteLayer: UvRaysLayer = UvRaysLayer(context, this)
    @JvmField val snowLayer: RainfallLayer = RainfallLayer(context, this)
    @JvmField val turnLayer: TurnLayer = TurnLayer(this)
    @JvmField val tideLayer: PollenLayer = PollenLayer(context, this)
    @JvmField val gridLayer: RouteOverlay = RouteOverlay(context, this)
    @JvmField val compassLayer: CompassLayer = CompassLayer(this)
    @JvmField val gpsLayer: LabelOverlayLayer = LabelOverlayLayer(this)
    @JvmField val locationLayer: RoadLabelLayer = RoadLabelLayer(context, this)
    @JvmField val figureLayer: com.sysazo.components.map3.render.layer.figure.FigureLayer =
        com.sysazo.components.map3.render.layer.figure.FigureLayer(this)
    @JvmField val routeFigureLayer: com.sysazo.components.map3.render.layer.figure.FigureLayer =
        com.sysazo.components.map3.render.layer.figure.FigureLayer(this)
    @JvmField val pollenLayer: DistanceOverlayLayer = DistanceOverlayLayer(this)
    @JvmField val postalAreaLayer: com.sysazo.components.map3.render.layer.postalcodeareapolygon.PostalCodeAreaPolygonLayer =
        com.sysazo.components.map3.render.layer.postalcodeareapolygon.PostalCodeAreaPolygonLayer(this)
    @JvmField val popupLayer: ScaleBarOverlay = ScaleBarOverlay(context, this)
    /**
     * meshLoaderLayer and nvLayer share one mesh loader from the render context.
     */
    @JvmField val meshLoaderLayer: MeshLoaderLayer = MeshLoaderLayer(mapContext.tileManager.meshLoader, this)
    @JvmField val loadingLayer: TileGridLayer = TileGridLayer(this)
    @JvmField val nvLayer: RoadLayer = RoadLayer(mapContext.tileManager.meshLoader, this)
    @JvmField val vehicleLayer: TrainRouteLayer = TrainRouteLayer(context, this)
    @JvmField val gestureLayer: DataSourceOverlay = DataSourceOverlay(context, this)
    @JvmField val crowdLayer: RouteSegmentOverlay = RouteSegmentOverlay(context, this)
    @JvmField val shapeLayer: CrowdInfoLayer = CrowdInfoLayer(context, this)
    @JvmField val zoneLayer: OpenedRoadOverlay = OpenedRoadOverlay(context, this)
    @JvmField val rainLayer: WindblowLayer = WindblowLayer(context, this)
    @JvmField val rainfallGradationLayer: RainfallGradationLayer = RainfallGradationLayer(this)
    @JvmField val parkingLayer: TemperatureLayer = TemperatureLayer(context, this)
    @JvmField val elevationLayer: WeatherGridOverlay = WeatherGridOverlay(context, this)
    @JvmField val routeGuideLayer: FrozenRoadLayer = FrozenRoadLayer(context, this)
    @JvmField val markerLayer: MarkerLayerGroup = MarkerLayerGroup(this)
    /**
     * All three indoor overlays share the indoor mesh loader. Only C is flagged as an overlay.
     */
    @JvmField val meshOverlayA: MeshOverlay = MeshOverlay(indoorMeshLoader.meshLoader, this)
    @JvmField val meshOverlayB: MeshOverlay = MeshOverlay(indoorMeshLoader.meshLoader, this)
    @JvmField val meshOverlayC: MeshOverlay = MeshOverlay(indoorMeshLoader.meshLoader, this).also { it.isOverlay = true }
    @JvmField val groupLayerA: HandlerChain = HandlerChain()
    @JvmField val groupLayerB: HandlerChain = HandlerChain()
    @JvmField val groupLayerC: HandlerChain = HandlerChain()
    @JvmField val groupLayerD: HandlerChain = HandlerChain()
    @JvmField val hitTestLayer: OverlayLayerManager = OverlayLayerManager(this)
    @JvmField val pickLayer: RoadsideTreeLineLayer = RoadsideTreeLineLayer(this)
    @JvmField val selectionLayer: RoadsideTree3DLayer = RoadsideTree3DLayer(this)
    @JvmField val dataLayer: DataLayer = DataLayer(this)

    /**
     * Must stay below the declarations of groupLayerB, meshOverlayB and meshOverlayC. Placed
     * earlier, it would run while those properties are still null.
     */
    init {
        groupLayerB.setEnabled(false)
        meshOverlayB.setVisible(false)
        meshOverlayC.setVisible(false)
    }

    @JvmField val baseMapLayer: BaseMapLayer = BaseMapLayer(context, this)
    @JvmField val poiLayer: PoiLayer = PoiLayer(context, this)
    /**
     * routeOverlay and guideOverlay share shapeCache, which render clears every frame.
     */
    @JvmField val routeOverlay: SymbolLayer = SymbolLayer(context, this, polygonReductor, shapeCache)
    /**
     * Reads routeOverlay.debugRects, so it must be declared after routeOverlay.
     */
    @JvmField val guideOverlay: MarkerLayer = MarkerLayer(context, this, routeOverlay.debugRects, shapeCache)
    @JvmField val oneWayOverlay: oneway.OneWayAnnotationLayer = oneway.OneWayAnnotationLayer(this)
    @JvmField val definedRegulationLayer: layer.DefinedRegulationLayer = layer.DefinedRegulationLayer(this)
    @JvmField val trafficOverlay: SkyRenderer = SkyRenderer(context, this)
    @JvmField val signOverlay: ColorRectOverlay = ColorRectOverlay(this)
    @JvmField val laneOverlay: LetteringLayer = LetteringLayer(this, polygonReductor)
    /**
     * Reads routeOverlay.collisionGrid and guideOverlay.spatialIndex, so both must be initialized first.
     */
    @JvmField val annotationOverlay: com.sysazo.components.map3.render.layer.annotationalongline.AnnotationAlongLineLayer =
        com.sysazo.components.map3.render.layer.annotationalongline.AnnotationAlongLineLayer(
            context, this, polygonReductor,
            routeOverlay.collisionGrid, guideOverlay.spatialIndex
        )
    /**
     * Adds one tile renderer per key of the addition-tile manager. Without that manager the group
     * stays empty.
     */
    @JvmField val addTileOverlay: LayerGroup = LayerGroup(this).also { group ->
        val addTileMgr = mapContext.managers.get("NTAdditionTileManager") as NTAdditionTileManager?
        if (addTileMgr != null) {
            for (key in addTileMgr.getKeyNameList()) {
                group.addChild(key, TileOverlayRenderer(this, shapeCache))
            }
        }
    }

    // ── Root render pipeline ────────────────────────────────────────────────
    @JvmField val rootLayer: HandlerChain = HandlerChain().also { chain ->
        chain.addHandler(baseMapLayer)
        chain.addHandler(addTileOverlay)
        chain.addHandler(zoneLayer)
        chain.addHandler(nvLayer)
        chain.addHandler(marsLayer)
        chain.addHandler(poiLayer)
        chain.addHandler(trafficOverlay)
        chain.addHandler(meshOverlayA)
        chain.addHandler(signOverlay)
        chain.addHandler(roadLayer)
        chain.addHandler(pickLayer)
        chain.addHandler(crowdLayer)
        chain.addHandler(buildingLayer)
        chain.addHandler(vehicleLayer)
        chain.addHandler(gestureLayer)
        chain.addHandler(routeLayer)
        chain.addHandler(tileLayer)
        chain.addHandler(groupLayerD)
        chain.addHandler(iconLayer)
        chain.addHandler(groupLayerA)
        // labelLayer is added to groupLayerA here and again to groupLayerB further down.
        // groupLayerB starts hidden.
        groupLayerA.addHandler(labelLayer)
        chain.addHandler(facilityLayer)
        chain.addHandler(groupLayerC)
        groupLayerC.addHandler(terrainLayer)
        groupLayerC.addHandler(weatherLayer)
        chain.addHandler(annotationLayer)
        chain.addHandler(meshLoaderLayer)
        chain.addHandler(selectionLayer)
        chain.addHandler(annotationAlongLayer)
        chain.addHandler(snowLayer)
        chain.addHandler(turnLayer)
        chain.addHandler(customRouteLayer)
        chain.addHandler(elevationLayer)
        chain.addHandler(routeGuideLayer)
        chain.addHandler(snowDepthLayer)
        chain.addHandler(parkingLayer)
        chain.addHandler(trainLayer)
        chain.addHandler(tideLayer)
        chain.addHandler(shapeLayer)
        chain.addHandler(rainLayer)
        chain.addHandler(rainfallGradationLayer)
        chain.addHandler(markerLayer)
        chain.addHandler(symbolLayer)
        chain.addHandler(routeFigureLayer)
        chain.addHandler(routeOverlay)
        chain.addHandler(guideOverlay)
        chain.addHandler(annotationOverlay)
        chain.addHandler(postalAreaLayer)
        chain.addHandler(meshOverlayB)
        chain.addHandler(groupLayerB)
        groupLayerB.addHandler(labelLayer)
        chain.addHandler(meshOverlayC)
        chain.addHandler(spotLayer)
        chain.addHandler(overlayLayer)
        chain.addHandler(figureLayer)
        chain.addHandler(laneOverlay)
        chain.addHandler(locationLayer)
        chain.addHandler(gpsLayer)
        chain.addHandler(meshClusterLayer)
        chain.addHandler(clusterLayer)
        chain.addHandler(openedRoadLayer)
        chain.addHandler(gridLayer)
        chain.addHandler(compassLayer)
        chain.addHandler(pollenLayer)
        chain.addHandler(popupLayer)
        chain.addHandler(loadingLayer)
        chain.addHandler(dataLayer)
        chain.addHandler(hitTestLayer)
    }

    // ── Screenshot support ──────────────────────────────────────────────────
    @JvmField val lightingState: LightingState = LightingState(this)

    @JvmField val screenshotCallbacks = CopyOnWriteArrayList<CameraMover.RefreshListener>()

    /**
     * Initializes fragments and managers only after every layer and the root chain exist.
     */
    init {
        mapContext.init()
    }

    // =========================================================================
    //  Rendering
    // =========================================================================

    @Synchronized
    override fun render(gc: GraphicContext) {
        // Nothing is computed until both the surface and the viewport are ready, so meshIds stays
        // null until then.
        if (!surfaceReady || !viewportReady) return

        frameTimer.beginFrame(viewport)

        // Mesh state is updated before the mesh arrays are computed from the viewport.
        meshCalculator.update(viewport, mapSettings)
        meshIds = viewport.calcMeshArray()
        drawRectMeshIds = viewport.calcDrawRectMeshArray()

        // These are per-frame scratch data, emptied before the layers refill them during this
        // frame's draw.
        polygonReductor.clear()
        shapeCache.entries.clear()

        // Every loader sees onPreUpdate before the camera update, and onPostUpdate after it with
        // this frame's meshIds.
        for (event in mapContext.loaders.pendingEvents) {
            (event as INTLoaderEvent).onPreUpdate()
        }

        mapContext.updateCamera(gc, this)

        // The indoor loader gets the mesh ids computed for this frame.
        indoorMeshLoader.update(meshIds)

        val loaderRegistry = mapContext.loaders
        for (event in loaderRegistry.pendingEvents) {
            (event as INTLoaderEvent).onPostUpdate((loaderRegistry.eventHolder as MapRenderer).meshIds)
        }

        // The projection is set only after loader updates and before any drawing.
        viewport.setProjectionPerspective()

        val bg = cameraState.backgroundColor
        gc.setClearColor(bg[0], bg[1], bg[2])

        val cs = cameraState
        val cam = viewport
        val fogColor = cs.backgroundColor
        // Fog uses the same colour as the clear colour, so far geometry fades into the background.
        NTNvGLFog.SetColor(gc, fogColor[0], fogColor[1], fogColor[2])
        NTNvGLFog.Enable(gc, cam)
        NTNvGLFog.Update(gc, cam)

        gc.setDepthAndStencilTest(true, true)
        gc.enableBlend()
        // Premultiplied-alpha blending gives result = src + dst × (1 − srcAlpha). For example, src
        // (0.5, 0, 0, a=0.5) over white gives (1.0, 0.5, 0.5).
        gc.setBlendFunc(BlendFactor.ONE, BlendFactor.ONE_MINUS_SRC_ALPHA)
        gc.runInState(true, true)

        rootLayer.draw(gc, this)

        // Runs after rootLayer.draw, so captured pixels include every layer of this frame.
        drawScreenshots(gc)

        System.nanoTime()
    }

    // =========================================================================
    //  Helpers
    // =========================================================================

    fun wrapIndoorLoader(orig: INTMapIndoorLoader?): IndoorMeshLoader {
        // Called from a property initializer, so the listener receives this before construction
        // completes.
        return IndoorMeshLoader(orig, IndoorLoaderListener(this))
    }

    /**
     * Also called during construction. The refresh task is an empty anonymous subclass.
     */
    fun createCameraState(): CameraState {
        val task = object : CameraState.RefreshTask() {
        }
        return CameraState().also {
            it.setCurrentState(null)
            it.setBackgroundColor(FloatArray(3))
            it.setRefreshTask(task)
        }
    }

    @Synchronized
    fun drawScreenshots(gc: GraphicContext) {
        // Skips the readback and both buffer allocations when nobody is waiting.
        if (screenshotCallbacks.size <= 0) return
        val w = viewport.getClientWidth().toInt()
        val h = viewport.getClientHeight().toInt()
        // At 1080 × 1920 this is 2,073,600 ints, so each of the two buffers is about 8.3 MB.
        val total = w * h
        val src = IntBuffer.allocate(total)
        val dst = IntBuffer.allocate(total)
        gc.readPixels(w, h, src)
        // Flip rows vertically while copying
        for (y in 0 until h) {
            for (x in 0 until w) {
                dst.put((h - y - 1) * w + x, src.get(y * w + x))
            }
        }
        // dst holds w × h 32-bit values, and copyPixelsFromBuffer throws when the buffer holds
        // fewer bytes than the bitmap needs.
        val bitmap = Bitmap.createBitmap(w, h, BitmapUtils.CONFIG)
        bitmap.copyPixelsFromBuffer(dst)
        val iter = screenshotCallbacks.iterator()
        var idx = 0
        // isLast is true only for the listener at this index, that is, the final one in the batch.
        val lastIdx = screenshotCallbacks.size - 1
        while (iter.hasNext()) {
            val listener = iter.next()
            // Each listener is removed as it is served, so it receives exactly one capture.
            screenshotCallbacks.remove(listener)
            val isLast = (idx++ == lastIdx)
            // Callbacks are posted to the main looper, so listeners run on the main thread, not
            // the render thread.
            Handler(Looper.getMainLooper()).post(ScreenshotTask(isLast, listener, bitmap))
        }
    }

    // =========================================================================
    //  Public API
    // =========================================================================

    fun getFloorData(): NTFloorData =
        meshOverlayB.floorProvider.getFloor() ?: NTFloorData()

    fun refreshLayers() {
        // meshNodes is a var, so this refreshes whichever instance is currently assigned.
        meshNodes.refresh()
    }

    /**
     * Runs on the main thread. isLast comes from drawScreenshots and marks the final listener of
     * one capture.
     */
    class ScreenshotTask(
        private val isLast: Boolean,
        private val listener: CameraMover.RefreshListener,
        private val src: Bitmap
    ) : Runnable {
        override fun run() {
            if (isLast) {
                listener.onRefresh()
            } else {
                src.copy(src.config!!, true)
                listener.onRefresh()
            }
        }
    }
}
