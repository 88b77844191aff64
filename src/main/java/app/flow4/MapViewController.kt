/*
 * Builds and owns the map for one lifecycle owner. onCreate creates the container and wires
 * camera, tracking, touch, annotation and spot-label listeners to the repositories. It then adds
 * the user-location layer and a distance marker, and configures spot labels, tracking mode and
 * landmarks. The later callbacks drive pause, resume, visibility and teardown. mapBaseLayout, map
 * and userLocation are lateinit and set only in onCreate, so every other method needs onCreate to
 * have run first. The touch and spot listeners read locationUpdatesEnabled and spotClickEnabled to
 * gate their events.
 */
package app.flow4

import android.content.Context
import android.graphics.Paint
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.map.control.MapEventListener
import app.map.control.NavigationStateWriter
import app.map.control.RouteListSink
import app.map.control.TileScannerWriter
import app.map.core.CameraMover
import app.map.style.DisplayScale
import app.map.view.MapContainerView
import app.map.view.MapContainerView2
import app.map2.MapColors
import app.map3.MapStatus
import app.mapconfig.MapZoomLevel
import context.LocationMarkerView
import context.MarkerView
import distance.overlay.DistanceOverlay
import label.LabelLayout
import listener.AnnotationClickHandler
import map.geometry.FloatRange2
import map.geometry.LocationSample
import app.map.lettering.MapSpotType
import traffic.regulation.CullingType
import traffic.regulation.TrackingMode
import com.sysazo.components.map3.options.access.NTOnAccessRequestListener
import com.sysazo.components.map3.render.manager.annotation.NTMapAnnotationManager
import com.sysazo.components.map3.render.manager.landmark.NTLandmarkCondition
import com.sysazo.components.map3.render.manager.landmark.NTLandmarkManager
import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringCondition
import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringManager
import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringSimpleStyleMapper
import com.lanretix.naviwalkplus.R

/**
 * Sets up the map view, its layers and listeners, and forwards lifecycle and map events
 * to the repositories.
 */
class MapViewController(
    val context: Context,
    val mapColors: MapColors,
    val mapOptionFactory: MapOptionFactory,
    val mapSettings: DisplayScale,
    val mapRepository: NavigationStateWriter,
    val mapEventRepository: MapEventListener,
    val markerRepository: RouteListSink,
    val routeRepository: TileScannerWriter
) : DefaultLifecycleObserver, NTOnAccessRequestListener {
    lateinit var mapBaseLayout: MapContainerView
    lateinit var userLocation: LocationMarkerView
    var locationMarker: DistanceOverlay? = null
    lateinit var map: CameraMover
    var view: View? = null

    var locationUpdatesEnabled = true
    var spotClickEnabled = true
    var trackingEnabled = true

    val accessCallbacks = MessageLog()

    /**
     * Each marker is added to the compass layer before the whole list goes to the marker
     * repository; an empty list adds nothing but is still forwarded.
     */
    fun updateMarkers(list: List<MarkerView>) {
        for (marker in list) {
            map.mapController.mapComponents.compassLayer.addMarker(marker)
        }
        markerRepository.showRoutes(list)
    }

    /**
     * Any status other than AVAILABLE clears and disables the location label layer. The state is
     * reset to NORMAL only when the layer goes from disabled to enabled, so repeated AVAILABLE
     * calls keep the current state. The status always reaches the map repository afterwards.
     */
    fun setLocationStatus(status: LocationAvailability2) {
        val userLocation = userLocation
        val available = status == LocationAvailability2.AVAILABLE
        // Locking on the location view keeps the clear, state, enable and relayout steps together
        // against other code that synchronizes on the same object.
        synchronized(userLocation) {
            val labelLayer = userLocation.mapLayer
            if (!available) {
                labelLayer.clear()
            } else if (available != labelLayer.enabled) {
                labelLayer.state = LabelLayout.State.NORMAL
            }
            labelLayer.setEnabled(available)
            labelLayer.invalidateLayout()
        }
        mapRepository.setFareDisplay(status)
    }

    /**
     * Only failures with a non-null request type are forwarded; success callbacks are ignored.
     */
    override fun onAccessFailure(type: NTOnAccessRequestListener.NTMapRequestType?) {
        if (type != null) {
            this.mapEventRepository.onAccessRequest(type)
        }
    }

    override fun onAccessSuccess(type: NTOnAccessRequestListener.NTMapRequestType?) {
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        val container = MapContainerView(this.context)
        container.init(this.mapOptionFactory.createMapOptions(this))
        this.mapBaseLayout = container

        val cameraMover = container.getMap()
        // Everything that follows reads map, which is set only inside this branch, so onCreate
        // needs getMap to return a camera mover.
        if (cameraMover != null) {
            // Camera positions and tracking-mode changes go to the map state repository.
            val gestureListener = object : CameraMover.RouteListener {
                override fun onRoute(locationSample: LocationSample) {
                    mapRepository.setListener(locationSample)
                }
            }
            val mapController = cameraMover.mapController
            mapController.gestureListener = gestureListener
            mapController.trackingListener = object : CameraMover.EventListener {
                override fun onTrackingChanged(mode: TrackingMode) {
                    mapRepository.setRouteSort(mode)
                }
            }

            // The touch listener takes this controller, for its flag and event repository, and the
            // camera mover, to convert screen points.
            val touchListener = MapTouchListener(this, cameraMover)
            (mapController.mapView as MapContainerView2).onMapTouchListener = touchListener

            val annotationClickListener = AnnotationClickHandler(this)
            val mapComponents = mapController.mapComponents
            val annotationManager: NTMapAnnotationManager? = mapComponents.mapContext.annotationManager
            // The annotation and spot-label click listeners are attached only when the map context
            // supplies those managers; a missing manager entry gives null and leaves that kind of
            // click unhandled.
            if (annotationManager != null) {
                annotationManager.setAnnotationClickListener(annotationClickListener)
            }

            val spotListener = MapSpotClickListener(this)
            val spotLetteringManager: NTMapSpotLetteringManager? = mapComponents.mapContext.managers.get("NTMapSpotLetteringManager") as NTMapSpotLetteringManager?
            if (spotLetteringManager != null) {
                spotLetteringManager.setOnClickListener(spotListener)
            }

            this.map = cameraMover
        }

        // The location view is created after map is set, because it is registered as the map's
        // overlay listener; setLocationStatus later toggles its label layer.
        this.userLocation = LocationMarkerView(this.context)
        this.map.setOverlayListener(this.userLocation)

        val marker = DistanceOverlay(this.context)
        // The pin image and drawn flag are set under the marker's lock, followed by a redraw
        // request.
        synchronized(marker) {
            marker.targetId = R.drawable.center_pin
            marker.drawn = true
            marker.requestRedraw()
        }
        marker.setEnabled(true)

        // Sizes scale with screen density: at a density of 3.0, tickSpacing and tickOffset become
        // 3 px and textSize becomes 42 px.
        val density = this.context.getResources().getDisplayMetrics().density
        val scrollCursorInColor = this.mapColors.scrollCursorIn.resolve(this.context)
        val dashLength = density * 1.0f
        marker.lineColor = scrollCursorInColor
        marker.tickSpacing = dashLength
        marker.requestRedraw()

        marker.outlineColor = this.mapColors.scrollCursorOut.resolve(this.context)
        marker.tickOffset = dashLength
        marker.requestRedraw()

        marker.textColor = this.mapColors.distanceLabel.resolve(this.context)
        marker.textSize = density * 14.0f

        // The text paint copies the marker's textColor and textSize, so both must be set above
        // before it is built.
        val textPaint = Paint()
        textPaint.setAntiAlias(true)
        textPaint.setColor(marker.textColor)
        textPaint.setStyle(Paint.Style.FILL)
        textPaint.setTextSize(marker.textSize)
        marker.textPaint = textPaint

        // The outline paint starts as a copy of the text paint, then switches to a white stroke
        // (-1 is ARGB 0xFFFFFFFF) whose width is the marker's strokeWidth.
        val outlinePaint = Paint(textPaint)
        outlinePaint.setColor(-1)
        outlinePaint.setStyle(Paint.Style.STROKE)
        outlinePaint.setStrokeWidth(marker.strokeWidth)
        marker.outlinePaint = outlinePaint

        marker.requestRedraw()
        this.locationMarker = marker
        // The marker is attached only after its last redraw request and after it is stored in
        // locationMarker.
        this.map.attachNode(marker)

        // All spot types fill one shared mapper. A type with a default mapping registers a mapper
        // built for the display size under its category tag; otherwise the type styles the shared
        // mapper itself at that size.
        val mapper = NTMapSpotLetteringSimpleStyleMapper()
        for (spotType in MapSpotType.values()) {
            val info = spotType.styleProvider.defaultMapping
            val sizeInPx = mapSettings.sizeInPx
            val provider = spotType.styleProvider
            if (info != null) {
                val styleMapper = provider.createMapper(sizeInPx)
                mapper.putMapping(info.categoryTag, styleMapper)
            } else {
                provider.applyStyle(mapper, sizeInPx)
            }
        }

        // The condition covers every tag the mapper holds after the loop, culls overlapping labels
        // and limits them to the spot-lettering zoom range. It is applied only if the lettering
        // manager exists.
        val condition = NTMapSpotLetteringCondition(mapper.getTagSet(), "walk_plus_kddi", mapper)
        condition.setCullingType(CullingType.OVERLAP)
        val zoomLevel = MapZoomLevel.MAP_SPOT_LETTERING
        condition.setZoomRange(FloatRange2(zoomLevel.minZoom.value, zoomLevel.maxZoom.value))

        val letteringManager: NTMapSpotLetteringManager? = this.map.mapController.mapComponents.mapContext.managers.get("NTMapSpotLetteringManager") as NTMapSpotLetteringManager?
        if (letteringManager != null) {
            letteringManager.setCondition(condition)
        }

        val trackingMode = TrackingMode.FOLLOW_NORTHING
        val trackingController = this.map.mapController
        // The switch to FOLLOW_NORTHING happens between lockMap and unlockMap, so the unlock must
        // stay after the mode change.
        trackingController.lockMap()
        trackingController.setTrackingMode(trackingMode, false)
        trackingController.unlockMap()

        // The map repository receives a MapStatus built from whether the mesh loader layer is
        // enabled at creation time.
        val building3dVisible = this.map.mapController.mapComponents.meshLoaderLayer.enabled
        val mapStatus = MapStatus(building3dVisible)
        mapRepository.setLocation(mapStatus)

        // The landmark manager is looked up twice. Enabling it and setting its condition are each
        // skipped if it is absent, and landmarks show only within the landmark zoom range.
        val landmarkManager: NTLandmarkManager? = this.map.mapController.mapComponents.mapContext.managers.get("NTLandmarkManager") as NTLandmarkManager?
        if (landmarkManager != null) {
            landmarkManager.setEnabled(true)
        }

        val landmarkCondition = NTLandmarkCondition(this.context)
        landmarkCondition.setVisible(true)
        val landmarkZoom = MapZoomLevel.LANDMARK
        landmarkCondition.setZoomRange(FloatRange2(landmarkZoom.minZoom.value, landmarkZoom.maxZoom.value))

        val landmarkConditionManager: NTLandmarkManager? = this.map.mapController.mapComponents.mapContext.managers.get("NTLandmarkManager") as NTLandmarkManager?
        if (landmarkConditionManager != null) {
            landmarkConditionManager.setCondition(landmarkCondition)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // The gesture, tracking and touch listeners set in onCreate are detached before the map is
        // destroyed.
        val mapController = this.map.mapController
        mapController.gestureListener = null
        mapController.trackingListener = null
        (mapController.mapView as MapContainerView2).onMapTouchListener = null
        this.mapBaseLayout.destroyMap()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // deferredStart is cleared before pausing and set again in onResume only after resuming.
        // Map views with backgroundDraw set are neither paused nor resumed here.
        this.mapBaseLayout.deferredStart = false
        val mapView = this.mapBaseLayout.mapView
        if (mapView != null && !mapView.backgroundDraw) {
            mapView.onPause2()
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        val mapView = this.mapBaseLayout.mapView
        if (mapView != null && !mapView.backgroundDraw) {
            mapView.onResume2()
        }
        this.mapBaseLayout.deferredStart = true
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // onVisible is called whatever backgroundDraw is, and deferredInit is set after it.
        val mapView = this.mapBaseLayout.mapView
        if (mapView != null) {
            mapView.onVisible()
        }
        this.mapBaseLayout.deferredInit = true
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // Stop hands everything to the container's pauseMap; the map view's own pause was already
        // handled in onPause.
        this.mapBaseLayout.pauseMap()
    }
}
