package app.flow5

import android.graphics.Paint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import app.ui.binding.StateBinding
import app.flow4.MapOverlayObserver
import app.geo2.GeoUtils
import app.geo2.toTokyoLocation
import app.map.control.MapStateReader
import app.map.core.ControllerCallback
import app.map.layout.MapLayoutListener
import app.map.state.MapStateChangeListener
import app.map.view.MapContainerView
import app.map.view.MapContainerView2
import app.map3.MapOverlay
import app.map3.MapPadding
import app.mapconfig.MapPreset
import app.map.core.CameraMover
import com.lanretix.naviwalkplus.domainmodel.Coordinate
import com.sysazo.components.common.location.NTGeoRect
import context.LocationMarkerView
import distance.overlay.DistanceOverlay
import geo.GeoBounds
import map.geometry.FloatRect
import map.geometry.RegionInfo
import map.overlay2.CopyrightUpdater
import app.map.MapManagerContext
import traffic.regulation.TrackingMode

class MapViewController(
    val mapViewCore: MapOverlayObserver,
    val mapRepositoryOutput: MapStateReader
) : Sentinel {
    /**
     * The coordinate is converted with toTokyoLocation. With the map locked, the camera is reset
     * and tracking is set to NONE without animation before moveTo runs, so the move starts from a
     * reset camera with no tracking mode. targets is passed to moveTo unchanged.
     */
    fun moveCamera(coordinate: Coordinate, targets: Boolean) {
        val geoLocation = coordinate.toTokyoLocation()
        mapViewCore.map?.apply {
            mapController.lockMap()
            resetCamera()
            mapController.setTrackingMode(TrackingMode.NONE, animated = false)
            mapController.moveTo(geoLocation, targets)
            mapController.unlockMap()
        }
    }

    fun fitFigures(figureList: List<MapOverlay>, paddingRect: MapPadding, animate: Boolean) {
        // Each circle becomes a rect around its converted centre, sized by its radius in meters.
        // reduce throws on an empty list, so at least one overlay is required. The min and max
        // corners of each later rect are passed to intersect on the first rect, and that first
        // rect is returned as the result.
        val geoRect = figureList
            .map {
                when (it) {
                    is MapOverlay.Circle -> GeoUtils.rectAround(
                        it.centerCoordinate.toTokyoLocation(), it.circleRadius.meterValue.toFloat()
                    )
                }
            }.reduce { acc: NTGeoRect, it: NTGeoRect ->
                acc.intersect(it.minLocation)
                acc.intersect(it.maxLocation)
                acc
            }
        // Padding is copied field by field from pixel ints to floats and becomes the bounds of the
        // region passed with the camera fit.
        val padding = FloatRect().apply {
            top = paddingRect.topPx.toFloat()
            bottom = paddingRect.bottomPx.toFloat()
            left = paddingRect.leftPx.toFloat()
            right = paddingRect.rightPx.toFloat()
        }
        val region = RegionInfo().also {
            it.width = Float.MIN_VALUE
            it.height = Float.MIN_VALUE
            it.bounds = padding
        }
        mapViewCore.map?.apply {
            val minLatitude = geoRect.minLocation.latitude
            val maxLatitude = geoRect.maxLocation.latitude
            val minLongitude = geoRect.minLocation.longitude
            val maxLongitude = geoRect.maxLocation.longitude
            // Bounds are given as centre plus span. For latitudes 35.0 to 35.2 and longitudes
            // 139.0 to 139.4, the centre is (35.1, 139.2), the height is 0.2 degrees and the width
            // is 0.4 degrees.
            fitCameraToBounds(
                GeoBounds(
                    centerLatitude = (maxLatitude + minLatitude) / 2.0,
                    centerLongitude = (maxLongitude + minLongitude) / 2.0,
                    heightDegrees = maxLatitude - minLatitude,
                    widthDegrees = maxLongitude - minLongitude
                ), region, animate
            )
        }
    }

    fun setupMap(
        mapContainer: FrameLayout,
        lifecycleOwner: LifecycleOwner,
        context: Boolean,
        animations: Boolean,
        maneuver: Boolean
    ) {
        // The preset zoom level is read once here and applied near the end, after all views and
        // listeners are attached.
        val actionLevels = MapPreset.INITIAL_MAP.zoomLevel
        val viewContext = mapViewCore.context

        // The container is initialised with factory options and stored as mapBaseLayout; the later
        // add to mapContainer uses this stored layout.
        val container = MapContainerView(viewContext)
        container.init(mapViewCore.mapOptionFactory.createMapOptions(null))
        mapViewCore.mapBaseLayout = container

        // Listeners are installed only when the container yields a map. The cast of mapView to
        // MapContainerView2 throws if the view is another type. The map is stored on mapViewCore
        // only after its listeners are set.
        container.map?.let {
            val gestureListener = CameraMover.RouteListener { mapViewCore.mapRepositoryInput.setListener(it) }
            it.mapController.gestureListener = gestureListener
            val mapLayoutListener = MapLayoutListener(mapViewCore)
            (it.mapController.mapView as MapContainerView2).onMapLayoutListener = mapLayoutListener
            mapViewCore.map = it
        }

        // The location layer is kept on mapViewCore and also registered as the map's overlay
        // listener.
        val locationLayer = LocationMarkerView(viewContext)
        mapViewCore.userLocationLayer = locationLayer
        mapViewCore.map?.setOverlayListener(locationLayer)

        val distanceOverlay = DistanceOverlay(viewContext).apply {
            // targetId and showMarker are set under the overlay's own lock, before the first
            // redraw.
            synchronized(this) {
                // drawable resource id of the overlay icon
                targetId = 2131231265
                showMarker = true
                requestRedraw()
            }
            setEnabled(true)
            // Sizes scale with screen density: at density 3.0, tick spacing and tick offset become
            // 3 px and the text size becomes 42 px.
            val density = viewContext.resources.displayMetrics.density
            val mapColors = mapViewCore.mapColors
            val strokeScale = 1 * density
            lineColor = mapColors.scrollCursorIn.resolve(viewContext)
            tickSpacing = strokeScale
            requestRedraw()
            outlineColor = mapColors.scrollCursorOut.resolve(viewContext)
            tickOffset = strokeScale
            requestRedraw()
            textColor = mapColors.distanceLabel.resolve(viewContext)
            textSize = 14 * density
            // The fill paint carries the text colour and size. The stroke paint copies it, then
            // changes colour, style and width for the outline, so both draw text at the same size.
            val paint = Paint()
            paint.isAntiAlias = true
            paint.color = textColor
            paint.style = Paint.Style.FILL
            paint.textSize = textSize
            textPaint = paint
            val strokePaint = Paint(paint)
            strokePaint.color = -1
            strokePaint.style = Paint.Style.STROKE
            strokePaint.strokeWidth = strokeWidth
            outlinePaint = strokePaint
            requestRedraw()
        }
        // The overlay is stored as locationMarker, which setEnabled(animations) toggles at the end
        // of this method.
        mapViewCore.locationMarker = distanceOverlay
        mapViewCore.map?.attachNode(distanceOverlay)

        // mapViewCore is registered as a lifecycle observer. The base layout is detached from any
        // previous parent first, since Android throws when a view that already has a parent is
        // added again.
        lifecycleOwner.lifecycle.addObserver(mapViewCore)
        (mapViewCore.mapBaseLayout?.parent as? ViewGroup)?.removeView(mapViewCore.mapBaseLayout)
        mapContainer.addView(mapViewCore.mapBaseLayout)
        // The state panel is inflated without a parent, given the lifecycle owner and
        // mapOptionHolder as its state, and pinned to the bottom end corner over the map.
        val mapBinding =
            StateBinding.inflate(LayoutInflater.from(mapContainer.context), null, false)
        mapBinding.lifecycleOwner = lifecycleOwner
        mapBinding.state = mapViewCore.mapOptionHolder
        mapContainer.addView(
            mapBinding.root,
            FrameLayout
                .LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply { gravity = Gravity.END or Gravity.BOTTOM }
        )

        mapViewCore.map?.let { exMapManager ->
            val mapController = exMapManager.mapController
            mapController.stateListener = MapStateChangeListener(mapViewCore)
            (mapController.mapComponents.mapContext.fragments[MapManagerContext.mapFragmentTag] as CopyrightUpdater)
                .copyrightListener = ControllerCallback(mapController)
        }
        mapViewCore.fadeView = mapBinding.root
        // The preset zoom level is converted to a scale by cameraState.toScale and set without
        // animation while the map is locked.
        mapViewCore.map?.apply {
            mapController.lockMap()
            resetCamera()
            mapController.setZoom(
                mapController.cameraState.toScale(actionLevels.toFloat()), null, false
            )
            mapController.unlockMap()
        }
        // The boolean flags are applied last: context sets touch, tilt stays off, animations
        // enables the marker, and maneuver sets the location layer's visibility under that layer's
        // lock.
        mapViewCore.map?.let {
            (it.mapController.mapView as MapContainerView2).setTouchEnabled(context)
        }
        mapViewCore.map?.let {
            (it.mapController.mapView as MapContainerView2).setTouchTiltEnabled(false)
        }
        mapViewCore.locationMarker?.setEnabled(animations)
        mapViewCore.userLocationLayer?.let { layer ->
            synchronized(layer) {
                layer.mapLayer.setVisible(maneuver)
            }
        }
    }
}
