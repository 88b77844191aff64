/*
 * Turns app-level map requests into calls on the map controller reached through mapViewCore.map:
 * tracking mode changes, camera moves, offsets, and 3D building, landmark and shadow settings.
 * Methods that change the camera or tracking put their controller calls between lockMap and
 * unlockMap. dispatch first checks mapRepository's fare display state, then either sets tracking
 * at once or goes through moveCamera with a finish callback. handleTrackingAction feeds camera
 * events back into dispatch. Reads come from the camera state and mapRepository's listener flow,
 * and observeMapPoiClick merges two event flows from mapEventRepository.
 */
package app.flow5

import android.graphics.PointF
import android.view.ViewGroup
import app.clock2.DateTimeProvider
import com.lanretix.naviwalkplus.domainmodel.Coordinate
import com.sysazo.components.map3.render.manager.landmark.NTLandmarkManager
import app.flow5.DiscardFlow
import geo.boundingBoxOf
import app.geo2.toCoordinate
import app.geo2.toTokyoLocation
import map.geometry.FloatRect
import map.geometry.LocationSample
import map.geometry.RegionInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.merge
import mapconfig.MapAnimation
import app.mapconfig.MapPreset
import app.map3.CameraEvent
import app.map3.LocationMode
import app.map3.MapOffset
import app.map3.MapPadding
import app.map3.MapPosition
import app.map3.ZoomLevel
import app.map2.LandmarkVisibility
import app.map2.MapPartsOffset
import app.location.mapping.convert
import app.auth.pref.MapFlow
import com.sysazo.components.map3.render.manager.mapspot.data.NTMapSpotData
import app.map.control.NavigationStateReader
import app.map.control.SettingFlows
import app.flow4.LocationAvailability2
import app.flow4.MapOverlayObserver
import app.flow4.MapViewController
import app.flow4.OnLifecycleAction
import motion.Animator2
import motion.AnimationGroup
import traffic.regulation.TrackingMode
import evtatec.ui.SwitchingFlowWrapper

class MapOperator(
    val embeddableMapViewCore: MapOverlayObserver,
    val mapViewCore: MapViewController,
    val mapRepository: NavigationStateReader,
    val mapEventRepository: SettingFlows,
    val dateProvider: DateTimeProvider,
) : Callback,
    Dispatcher {

    /**
     * 現在地追従モードを設定
     *
     * @param trackingState 設定したい追従モード
     */
    override fun dispatch(trackingState: LocationMode, force: Boolean, targetKikanCameraPos: MapPosition?) {
        // force is passed unchanged to setTrackingMode or TrackingModeAction. Whether
        // targetKikanCameraPos is null decides between an immediate mode change and a camera move
        // first.
        val fareDisplayState = this.mapRepository.fareDisplay()

        // A follow request while the fare display state is SETTING_REQUIRED leaves tracking alone.
        // It becomes a CameraEvent for setMapMode and dispatch returns, e.g. FOLLOW_HEADING_UP
        // gives TRACKING_FOLLOW_HEADING_UP. SCROLLING is never caught by this check.
        val startSettingMode = (fareDisplayState == LocationAvailability2.SETTING_REQUIRED)
            && (trackingState == LocationMode.FOLLOW || trackingState == LocationMode.FOLLOW_HEADING_UP)
        val isMapSetting = startSettingMode

        if (isMapSetting) {
            val cameraEvent = when (trackingState) {
                LocationMode.FOLLOW -> CameraEvent.TRACKING_FOLLOW
                LocationMode.FOLLOW_HEADING_UP -> CameraEvent.TRACKING_FOLLOW_HEADING_UP
                else -> null
            }
            cameraEvent?.let {
                // This setMapMode goes to the repository held by mapViewCore, not to this class's
                // own mapEventRepository field.
                this.mapViewCore.mapEventRepository.setMapMode(it)
            }
            return
        }

        // Any mode other than FOLLOW, FOLLOW_HEADING_UP or SCROLLING maps to null, and then the when
        // below does nothing.
        val jikkenTrackingMode = when (trackingState) {
            LocationMode.FOLLOW -> TrackingMode.FOLLOW
            LocationMode.FOLLOW_HEADING_UP -> TrackingMode.FOLLOW_HEADINGUP
            // SCROLLING maps to NONE, so it switches tracking off rather than being ignored.
            LocationMode.SCROLLING -> TrackingMode.NONE
            else -> null
        }

        when {
            // With no target position, the mode is applied at once between lockMap and unlockMap.
            targetKikanCameraPos == null && jikkenTrackingMode != null -> {
                val mapController = this.mapViewCore.map.mapController
                mapController.lockMap()
                mapController.setTrackingMode(jikkenTrackingMode, force)
                mapController.unlockMap()
            }
            // With a target position, the camera first moves there with TRACKING_MOVE animation.
            // The mode is not set here but handed to TrackingModeAction, which is passed as the
            // move's finish callback.
            targetKikanCameraPos != null && jikkenTrackingMode != null -> {
                moveCamera(
                    mapPosition = targetKikanCameraPos,
                    animation = MapAnimation.TRACKING_MOVE,
                    callback = TrackingModeAction(this, jikkenTrackingMode, force),
                )
            }
        }
    }

    /**
     * Only the two tracking events lead to a call, and any other CameraEvent is ignored. Both
     * calls use force false and no target, so they take dispatch's immediate path or its
     * SETTING_REQUIRED shortcut.
     */
    fun handleTrackingAction(action: CameraEvent) {
        when (action) {
            CameraEvent.TRACKING_FOLLOW -> {
                this.dispatch(LocationMode.FOLLOW, false, null)
            }
            CameraEvent.TRACKING_FOLLOW_HEADING_UP -> {
                this.dispatch(LocationMode.FOLLOW_HEADING_UP, false, null)
            }
        }
    }

    fun getCenterCoordinate(): Coordinate {
        val location = this.mapViewCore.map.mapController.cameraState.camera.location
        return location.toCoordinate()
    }

    suspend fun getZoomValue(): ZoomLevel {
        // first() suspends until listenerFlow emits. It throws NoSuchElementException if that flow
        // completes without a value.
        val lastGeoState = this.mapRepository.listenerFlow().first()
        // A null first value falls back to MapPreset.INITIAL_MAP.zoom. A non-null value that is
        // not a LocationSample makes the cast throw.
        val googleMapZoom = (lastGeoState as LocationSample?)?.let { it.convert().zoom }
        val zoom = googleMapZoom ?: MapPreset.INITIAL_MAP.zoom
        return zoom
    }

    fun moveCamera(
        mapPosition: MapPosition,
        animation: MapAnimation?,
        callback: (() -> Unit)?,
    ) {
        // Every field of mapPosition is optional: each null one keeps the current camera's value,
        // and bearing is always kept. For example, a position with only zoom set changes only
        // accuracyH, to that zoom's zoomIndex.
        val currentPosition = this.mapViewCore.map.mapController.getCameraPosition()
        // The direction is stored negated, so 90 becomes -90. RotationMapper negates accuracyV
        // again when reading, which turns it back into 90.
        val camera = LocationSample(
            /* location = */ mapPosition.centerCoordinate?.toTokyoLocation() ?: currentPosition.location,
            /* accuracyH = */ mapPosition.zoom?.zoomIndex ?: currentPosition.accuracyH,
            /* accuracyV = */ mapPosition.direction?.value?.let { -it }
                ?: currentPosition.accuracyV,
            /* speed = */ mapPosition.tilt?.value ?: currentPosition.speed,
            /* bearing = */ currentPosition.bearing,
        )
        // A null animation leaves motion null, so the controller gets no animator. Otherwise each
        // easing maps one-to-one, and the duration is cut to whole milliseconds, e.g. 1.5 s gives
        // 1500.
        val motion: Animator2? = animation?.let { mapAnimation ->
            val jikkenAnimEnum = when (mapAnimation.easing) {
                MapAnimation.Easing.EASE_IN_OUT -> Animator2.Easing.IN_OUT
                MapAnimation.Easing.LINEAR -> Animator2.Easing.LINEAR
                MapAnimation.Easing.EASE_IN -> Animator2.Easing.EASE_IN
                MapAnimation.Easing.EASE_OUT -> Animator2.Easing.EASE_OUT
            }
            Animator2(
                duration = mapAnimation.duration.inWholeMilliseconds,
                easing = jikkenAnimEnum,
            )
        }
        val map = this.mapViewCore.map
        // The callback is wrapped even when it is null, so the controller always receives a finish
        // action object.
        val finishAction = OnLifecycleAction(callback)
        val mapController = map.mapController
        // resetCamera and any tracking change both run inside the lock and before moveCamera.
        mapController.lockMap()
        map.resetCamera()
        // 追従中は、中心位置の指定があれば追従を解除し、なければ方位の指定時に通常追従へ切り替える
        if (mapController.trackingState.trackingMode != TrackingMode.NONE) {
            if (mapPosition.centerCoordinate != null) {
                mapController.setTrackingMode(TrackingMode.NONE, false)
            } else if (mapPosition.direction != null) {
                mapController.setTrackingMode(TrackingMode.FOLLOW, false)
            }
        }
        mapController.moveCamera(camera, motion, finishAction)
        mapController.unlockMap()
    }

    fun observeMapPoiClick(): Flow<Any?> {
        val eventRepository = this.mapEventRepository
        val labeledAnnotations = DiscardFlow(MapFlow(eventRepository.fareFlow(), 2))
        // The cast is unchecked, so a ferryFlow element that is not NTMapSpotData only fails
        // later, when MapSpotNameFilter casts it.
        @Suppress("UNCHECKED_CAST")
        val namedSpots = MapSpotFlow(eventRepository.ferryFlow() as Flow<NTMapSpotData>)
        // merge collects both flows concurrently and emits their values in arrival order, with no
        // ordering between the two sources.
        return merge(labeledAnnotations, SwitchingFlowWrapper(namedSpots, 1))
    }

    fun setBuilding3dVisibility(building3dVisibility: LandmarkVisibility) {
        val viewCore = this.mapViewCore
        val locationRepo = viewCore.mapRepository
        // Both branches set the same three things in the same order: building layer visibility
        // with a redraw flag, the landmark manager, and location display on
        // mapViewCore.mapRepository.
        when (building3dVisibility) {
            is LandmarkVisibility.Visible -> {
                val controller = viewCore.map.mapController
                controller.mapComponents.buildingLayer.setVisible(true)
                controller.needsRedraw = true
                // The manager is looked up by its string key. A missing entry gives null and skips
                // the landmark step. Landmarks follow isVisibleLandmark, so buildings can be shown
                // while landmarks stay off.
                val landmarkManager = viewCore.map.mapController.mapComponents.mapContext
                    .managers["NTLandmarkManager"] as NTLandmarkManager?
                landmarkManager?.setEnabled(building3dVisibility.isVisibleLandmark)
                // Showing buildings also turns location display on, and the Invisible branch turns
                // it off.
                locationRepo.setLocationEnabled(true)
            }
            LandmarkVisibility.Invisible.INSTANCE -> {
                val controller = viewCore.map.mapController
                controller.mapComponents.buildingLayer.setVisible(false)
                controller.needsRedraw = true
                val landmarkManager = viewCore.map.mapController.mapComponents.mapContext
                    .managers["NTLandmarkManager"] as NTLandmarkManager?
                landmarkManager?.setEnabled(false)
                locationRepo.setLocationEnabled(false)
            }
        }
    }

    fun moveToCoordinate(coordinate: Coordinate, animated: Boolean) {
        val tokyoLocation = coordinate.toTokyoLocation()
        val cameraMover2 = this.mapViewCore.map
        val mapController = cameraMover2.mapController

        mapController.lockMap()
        cameraMover2.resetCamera()
        // Unlike moveCamera, this sets tracking to NONE in every case, whatever the current mode
        // is.
        mapController.setTrackingMode(TrackingMode.NONE, false)
        mapController.moveTo(tokyoLocation, animated)
        mapController.unlockMap()
    }

    fun setMapOffset(mapOffset: MapPartsOffset) {
        val viewCore = this.mapViewCore
        val offsetY = mapOffset.offsetY
        val offsetX = mapOffset.offsetHorizontal

        val cameraMover2 = viewCore.map
        // The popup layer gets -offsetY, while the view's bottom margin gets +offsetY. For
        // example, offsetY 40 gives popup y -40 and bottomMargin 40. The offset is changed in
        // place, and notifyListener is then called on the layer.
        val offsetPoint = PointF(offsetX, -offsetY)
        val offsetController = cameraMover2.mapController.mapComponents.popupLayer
        offsetController.config.offset.set(offsetPoint.x, offsetPoint.y)
        offsetController.notifyListener()

        // This step is skipped when view is null. The layout params must be MarginLayoutParams or
        // the cast throws. toInt truncates, so 12.7 gives 12, and setLayoutParams is called again
        // with the changed params.
        viewCore.view?.let { embeddable ->
            val layoutParams = embeddable.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.bottomMargin = offsetY.toInt()
            layoutParams.marginEnd = offsetX.toInt()
            embeddable.setLayoutParams(layoutParams)
        }
    }

    fun setCenterOffset(offset: MapOffset) {
        val cameraMover2 = this.mapViewCore.map
        val mapController = cameraMover2.mapController

        mapController.lockMap()
        // The running center-offset animation is stopped before the scroll, under the same lock.
        mapController.overlayQueue.stopGroup(AnimationGroup.NORMAL_CENTER_OFFSET)
        // percentRatioY is passed as it is. scrollVertical turns the ratio into a scroll distance.
        mapController.scrollVertical(offset.percentRatioY)
        mapController.unlockMap()
    }

    fun zoomToCoordinates(coordinates: ArrayList<Coordinate>, padding: MapPadding, animated: Boolean) {
        // Coordinates are converted first, so the bounding box is built in the same location form
        // that moveTo and moveCamera receive.
        val tokyoLocations = coordinates.map { it.toTokyoLocation() }
        val cameraPadding = RegionInfo().apply {
            width = Float.MIN_VALUE
            height = Float.MIN_VALUE
            // Padding goes into the bounds rectangle, one side per field. Width and height are set
            // to Float.MIN_VALUE, which is the smallest positive float, not zero.
            bounds = FloatRect().apply {
                top = padding.topPx
                bottom = padding.bottomPx
                left = padding.leftPx
                right = padding.rightPx
            }
        }
        val boundingBox = boundingBoxOf(tokyoLocations)
        this.mapViewCore.map.fitCameraToBounds(boundingBox, cameraPadding, animated)
    }

    fun setShadowEnabled(enabled: Boolean) {
        val viewCore = this.mapViewCore
        // Each setter runs only when buildingLayer is non-null. refresh follows each setter, so
        // the layer is refreshed twice per call.
        viewCore.map.mapController.mapComponents.buildingLayer?.let { buildingLayer ->
            buildingLayer.options.setShadowEnabled(enabled)
            buildingLayer.refresh()
        }
        val shadowMap = viewCore.map
        // 影の色
        val color = viewCore.context.getColor(2131100501)
        shadowMap.mapController.mapComponents.buildingLayer?.let { buildingLayer ->
            buildingLayer.options.setShadowColor(color)
            buildingLayer.refresh()
        }
    }
}
