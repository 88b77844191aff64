/*
 * Builds and drives the map camera: the constructor wraps a TileCamera in a MapCameraController
 * configured from NTMapOptions, creates a CameraStateHolder for user-location tracking and two
 * animation queues, and pushes the remaining options into the renderer's managers and layers.
 * Camera changes go through setZoom, setDirection, setTilt, setPolar and moveTo. Each one either
 * applies the change at once or starts an animation whose listener calls the same setter with
 * animated=false under the shared ReentrantLock. animationQueue carries camera animations, while
 * overlayQueue carries user-location, marker and scene-layer animations. Every mutation raises
 * needsRedraw so the renderer knows to draw again.
 */
package app.map.core

import animation.AnimationFactory
import app.geo.EasingUtil
import app.geo2.GeoUtils
import app.map.MapRenderer
import app.map.MapRendererCallback
import app.map.TileCamera
import map.event.MapAction
import map.camera.CameraStateHolder
import map.camera.MapCameraController
import app.map.view.MapContainerView2
import app.map.core.CameraMover.EventListener
import app.map.core.CameraMover.LifecycleListener
import app.map.core.CameraMover.ResultListener
import app.map.core.CameraMover.RouteListener
import coroutine.util.CoroutineUtils
import android.content.Context
import android.content.Intent
import android.graphics.PointF
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.map3.options.NTMapOptions
import com.sysazo.components.map3.render.manager.palette.NTPaletteManager
import com.sysazo.components.map3.render.manager.preloadmap.NTPreloadMapManager
import com.sysazo.components.map3.render.manager.rainfall.NTRainfallManager
import com.sysazo.components.map3.render.manager.rainfallgardation.NTRainfallGradationManager
import map.geometry.AnchoredLocation
import map.geometry.LocationSample
import map.geometry.ValueHolder
import event.OverlayEvent
import motion.Animation2
import motion.Animator2
import motion.AnimationQueue
import motion.AnimationScheduler
import motion.AnimationGroup
import motion.CompositeAnimation
import motion.DoubleAnimation
import motion.LocationAnimation
import motion.PointAnimation
import traffic.regulation.LightingMode
import traffic.regulation.MapDataType
import traffic.regulation.SnowCoverDepth
import traffic.regulation.TrackingMode
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.locks.ReentrantLock
import kotlin.math.abs
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * All setup happens in init, so a constructed instance already has its camera, tracking state and
 * queues in place.
 */
class MapController(
    context: Context,
    options: NTMapOptions,
    mapView: MapContainerView2,
    mapComponents: MapRenderer,
) {
    /**
     * Notified of tracking mode changes by setTrackingMode, through a post to the main-looper
     * handler rather than on the caller's thread.
     */
    var trackingListener: EventListener? = null
    @JvmField var gestureListener: RouteListener? = null
    var stateListener: ResultListener? = null

    /**
     * Receives each frame of the translation animations built by moveCamera, moveTo and
     * applyUserLocation. moveTo with animated=false sets the location directly, so a frame never
     * starts another animation.
     */
    val userLocationListener = object : LocationAnimation.LocationListener2 {
        override fun onUpdate(location: NTGeoLocation) {
            lockMap()
            moveTo(location, false)
            unlockMap()
        }
    }

    /**
     * Frames carry a tile zoom scale rather than a zoom index, because moveCamera converts with
     * toScale before building the animation. A null target means the zoom is not anchored to any
     * point.
     */
    val zoomListener = object : DoubleAnimation.DoubleListener {
        override fun onUpdate(d1: Double) {
            lockMap()
            setZoom(d1.toFloat(), null, false)
            unlockMap()
        }
    }

    /**
     * Frames from moveCamera's tilt animation, applied through setTilt so the controller's tilt
     * handling is reused.
     */
    val tiltListener = object : DoubleAnimation.DoubleListener {
        override fun onUpdate(d1: Double) {
            lockMap()
            setTilt(d1.toFloat())
            unlockMap()
        }
    }

    /**
     * moveCamera may animate past 360 to take the short way round, for example 350 to 370.
     * setPolar wraps each frame, so 365 lands at 5.
     */
    val polarListener = object : DoubleAnimation.DoubleListener {
        override fun onUpdate(d1: Double) {
            lockMap()
            setPolar(d1.toFloat())
            unlockMap()
        }
    }

    /**
     * Frames from moveCamera, setDirection and applyUserLocation rotations. With no target, the
     * rotation turns about the camera location.
     */
    val directionListener = object : DoubleAnimation.DoubleListener {
        override fun onUpdate(d1: Double) {
            lockMap()
            setDirection(d1.toFloat(), null, false)
            unlockMap()
        }
    }

    /**
     * Moves the user-location markers rather than the camera: the compass overlay (when present),
     * the pollen layer center and the road layer position all follow each frame.
     */
    val locationListener = object : LocationAnimation.LocationListener2 {
        override fun onUpdate(location: NTGeoLocation) {
            lockMap()
            val mapComponents = this@MapController.mapComponents
            val overlay = mapComponents.compassLayer.overlay
            if (overlay != null) {
                overlay.setLocation(location)
                overlay.location.set(location)
            }
            mapComponents.pollenLayer.center.set(location)
            mapComponents.roadLayer.position.set(location)
            unlockMap()
        }
    }

    /**
     * Rotates the compass overlay from the offsetY animation. The rotation is written while
     * holding the overlay's own monitor as well as the map lock.
     */
    val headingListener = object : DoubleAnimation.DoubleListener {
        override fun onUpdate(d1: Double) {
            lockMap()
            val mapComponents = this@MapController.mapComponents
            val heading = d1.toFloat()
            val renderer = mapComponents.compassLayer.overlay
            if (renderer != null) {
                synchronized(renderer) {
                    renderer.rotation = heading
                }
            }
            unlockMap()
        }
    }

    /**
     * Drives the road layer's radius from the offsetX animation started in applyUserLocation.
     */
    val rotationListener = object : DoubleAnimation.DoubleListener {
        override fun onUpdate(d1: Double) {
            lockMap()
            mapComponents.roadLayer.radius = d1.toFloat()
            unlockMap()
        }
    }

    /**
     * Reentrant, so a thread that already holds the map lock can lock again without deadlocking.
     * Every listener pairs lockMap with unlockMap around a single frame.
     */
    val lock = ReentrantLock()
    /**
     * Bound to the main looper; palette changes and tracking notifications are posted through it.
     */
    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField val mapView: MapContainerView2 = mapView
    @JvmField val mapComponents: MapRenderer = mapComponents

    @JvmField val cameraState: MapCameraController
    @JvmField val trackingState: CameraStateHolder
    @JvmField val animationQueue: AnimationQueue
    @JvmField val overlayQueue: AnimationScheduler

    /**
     * Set to true after each camera, layer or option change made here; nothing in this class
     * clears it.
     */
    @JvmField var needsRedraw: Boolean = false

    init {
        object : DoubleAnimation.DoubleListener {
            override fun onUpdate(tiltValue: Double) {
                lockMap()
                val newTilt = tiltValue.toFloat()
                val cameraState = this@MapController.cameraState
                if (newTilt > 80.0f) {
                    cameraState.maxTilt = 80.0f
                } else if (newTilt < 0.0f) {
                    cameraState.maxTilt = 0.0f
                } else {
                    cameraState.maxTilt = newTilt
                }
                cameraState.setTilt(cameraState.camera.tilt)
                needsRedraw = true
                unlockMap()
            }
        }

        object : PointAnimation.PointListener {
            override fun onUpdate(value: PointF) {
                lockMap()
                setScrollOffset(value.x.toInt(), value.y.toInt())
                unlockMap()
            }
        }
        // -1 means no blank tile resource was configured, so the base layer keeps its own value.
        if (options.blankTileResId != -1) {
            val blankTileId = options.blankTileResId
            this@MapController.mapComponents.baseMapLayer.blankTileResId = blankTileId
        }

        // The renderer calls back into the controller through this object for coordinate
        // conversion, zoom bounds and scheduling. It reads cameraState, overlayQueue and
        // trackingState, which are assigned further down, so the renderer must not call it before
        // init finishes.
        this@MapController.mapComponents.sceneLayers = object : MapRendererCallback {
            override fun addAnimation(animation: Animation2) {
                overlayQueue.start(animation)
            }

            override fun worldToScreen(location: NTGeoLocation): PointF {
                return cameraState.camera.worldToClient(location)
            }

            override fun onMapChanged() {
                needsRedraw = true
            }

            override fun onPaletteChanged(mapDataType: MapDataType, lighting: LightingMode) {
                // Palette changes reported by the renderer are handed to the main thread as a
                // CameraRunnable carrying this callback, the lighting mode and the data type.
                this@MapController.handler.post(CameraRunnable(this, lighting, mapDataType))
            }

            override fun speedLevel(f1: Float): Int {
                return CoroutineUtils.toSpeedLevel(f1)
            }

            // True only for a point inside the client area that is not in the sky rectangle.
            // Points off screen return false; for example x = -1 returns false whatever y is.
            override fun isOutsideSky(x: Float, y: Float): Boolean {
                if (!(x < 0.0f)) {
                    val state = this@MapController
                    if (!(state.cameraState.camera.clientWidth <= x) && !(y < 0.0f) && !(state.cameraState.camera.clientHeight <= y)) {
                        return !state.isInSkyRect(x, y)
                    }
                }
                return false
            }

            override fun speedLevelDelta(f1: Float): Int {
                return CoroutineUtils.toSpeedLevel(f1)
            }

            // Bounds come from indexing zoomLevels. With the default table these are indices 4 and
            // 21; with a custom zoomTable they are its first and last entries.
            override fun getMaxZoomLevel(): Float {
                val cameraState = this@MapController.cameraState
                return cameraState.zoomLevels[cameraState.maxZoomIndex]
            }

            override fun getMinZoomLevel(): Float {
                val cameraState = this@MapController.cameraState
                return cameraState.zoomLevels[cameraState.minZoomIndex]
            }

            override fun screenToGround(f1: PointF): PointF {
                return cameraState.camera.clientToGround(f1)
            }

            // Returns the location from a copy of the tracking state, not the live holder.
            override fun currentLocation(): NTGeoLocation {
                return this@MapController.trackingState.copyState().location
            }

            // Fixed table from index to level. Indices above 3 clamp to 17 and indices below -2
            // give 0; for example 5 maps to 17 and -5 maps to 0.
            override fun zoomIndexToLevel(i1: Int): Int {
                return when (i1) {
                    -2 -> 3
                    -1 -> 4
                    0 -> 8
                    1 -> 10
                    2 -> 12
                    3 -> 15
                    else -> if (i1 > 3) 17 else 0
                }
            }

            override fun screenToNormalizedWorld(f1: PointF): NTGeoLocation {
                return cameraState.camera.clientToNormalizedWorld(f1)
            }
        }

        // The offsets computed by updateOffsetCenter and updateOffsetFixation depend on the client
        // size set just before. That is why each percentage change below is followed by its update
        // call.
        val controller = MapCameraController()
        val tileCamera = TileCamera(context)
        controller.camera = tileCamera
        tileCamera.setClientSize(2.0f, 2.0f)
        controller.updateOffsetCenter()
        controller.updateOffsetFixation()
        controller.zoomLevelCalculator = CoroutineUtils()
        controller.areas = options.locationRangeList
        // options.locationRangeList must hold at least one area, otherwise indexing it throws.
        controller.currentArea = controller.areas[0]
        controller.setLocation(options.centerLocation)
        val offsetRatioX = options.offsetRatioX
        val offsetRatioY = options.offsetRatioY
        // The center offset takes only the Y ratio and the fixation offset only the X ratio; the
        // other axis is forced to 0 each time. setScrollOffset uses the same split.
        controller.centerOffsetXPercent = 0
        controller.centerOffsetYPercent = offsetRatioY
        controller.updateOffsetCenter()
        controller.fixationOffsetXPercent = offsetRatioX
        controller.fixationOffsetYPercent = 0
        controller.updateOffsetFixation()
        // Default zoom table, limited to indices 4 through 21. The scale is then reapplied from
        // the camera's current tileZoom so it is checked against those limits.
        controller.zoomLevels = MapCameraController.DEFAULT_ZOOM_LEVELS
        controller.minZoomIndex = 4
        controller.maxZoomIndex = 21
        controller.setScale(tileCamera.tileZoom)
        // A custom table is copied and each entry must lie in 4 through 24 inclusive, or the
        // constructor throws. When it passes, the whole table becomes usable.
        val zoomTable = options.zoomTable
        if (zoomTable != null) {
            val scaleCopy = zoomTable.copyOf()
            controller.zoomLevels = scaleCopy
            val size = zoomTable.size
            var index = 0
            while (index < size) {
                val item = zoomTable[index]
                if (item < 4.0f || 24.0f < item) {
                    throw RuntimeException("Unsupport Zoomlevel : Zoom level check between 4-24")
                }
                ++index
            }
            controller.minZoomIndex = 0
            controller.maxZoomIndex = controller.zoomLevels.size - 1
            controller.setScale(tileCamera.tileZoom)
        }
        // Clamps the configured maximum tilt to the range 0 to 80, so 95 becomes 80 and -5 becomes
        // 0. The current tilt is then set again against the new limit.
        val maxTilt = options.maxTilt
        if (maxTilt > 80.0f) {
            controller.maxTilt = 80.0f
        } else if (maxTilt < 0.0f) {
            controller.maxTilt = 0.0f
        } else {
            controller.maxTilt = maxTilt
        }
        controller.setTilt(tileCamera.tilt)
        // options.zoomIndex is an index, so toScale turns it into the scale the controller stores.
        // Direction goes straight to the camera, while tilt goes through the controller.
        controller.setScale(controller.toScale(options.zoomIndex.toFloat()))
        val direction = options.direction
        tileCamera.setDirection(direction)
        controller.setTilt(options.tilt)
        // setTrackingMode reads this flag when tracking switches to NONE, to decide whether to
        // reset the vertical scroll offset.
        controller.enabled = options.isClearScrollOffset

        cameraState = controller

        // Float.MIN_VALUE marks an unset offset and EMPTY_LOCATION an unset location.
        // applyUserLocation tests for both of these before building any animation.
        val holder = CameraStateHolder()
        holder.trackingMode = TrackingMode.NONE
        holder.state = AnchoredLocation(
            Float.MIN_VALUE,
            Float.MIN_VALUE,
            AnchoredLocation.EMPTY_LOCATION
        )
        trackingState = holder
        // The running and finished lists are copy-on-write, so cancelAnimations can remove entries
        // while iterating over a snapshot without a concurrent modification error.
        val queue = AnimationQueue()
        queue.running = CopyOnWriteArrayList<Any?>()
        queue.finished = CopyOnWriteArrayList<Any?>()
        animationQueue = queue
        val scheduler = AnimationScheduler()
        scheduler.running = CopyOnWriteArrayList<Any?>()
        scheduler.finished = CopyOnWriteArrayList<Any?>()
        overlayQueue = scheduler


        // Looked up as nullable and used only later, when the rainfall detail flag is applied.
        val manager = mapComponents.mapContext.managers["NTRainfallManager"] as NTRainfallManager?
        val mapLocalMode: Boolean = options.mapLocalMode
        // The local-mode flag goes to both the tile manager and the preload manager. The cast to
        // NTPreloadMapManager fails if that manager is not registered.
        mapComponents.mapContext.tileManager.setMapLocalMode(mapLocalMode)
        (mapComponents.mapContext.managers["NTPreloadMapManager"] as NTPreloadMapManager).setLocalMode(mapLocalMode)
        val annotationLocalMode: Boolean = options.annotationLocalMode
        mapComponents.mapContext.annotationManager.setAnnotationLocalMode(annotationLocalMode)

        // The same draw priority goes to the tile manager and, when present, the annotation
        // manager.
        val mapDrawPriority = options.mapDrawPriority
        mapComponents.mapContext.tileManager.setMapDrawPriority(mapDrawPriority)
        val annotationManager = mapComponents.mapContext.annotationManager
        if (annotationManager != null) {
            annotationManager.setMapDrawPriority(mapDrawPriority)
        }

        // The worldwide flag is pushed to the tile, preload, annotation and palette managers. The
        // !! on the preload and palette lookups throws if either manager is not registered.
        val enableWorldwideMap: Boolean = options.isEnableWorldwideMap
        mapComponents.mapContext.tileManager.setEnableWorldwideMap(enableWorldwideMap)
        val preloadManager = mapComponents.mapContext.managers["NTPreloadMapManager"] as NTPreloadMapManager?
        preloadManager!!.setEnableWorldwideMap(enableWorldwideMap)
        val annotationManager2 = mapComponents.mapContext.annotationManager
        annotationManager2.setEnableWorldwideMap(enableWorldwideMap)
        val paletteManager = mapComponents.mapContext.managers["NTPaletteManager"] as NTPaletteManager?
        paletteManager!!.setEnableWorldwideMap(enableWorldwideMap)

        val externalCharTypeface: Typeface? = options.externalCharTypeface
        val annotationManager3 = mapComponents.mapContext.annotationManager
        if (annotationManager3 != null) {
            annotationManager3.setExternalCharTypeface(externalCharTypeface)
        }

        // The resolution scale is set and the palette-change intent is dispatched together, while
        // holding the fragment's monitor, so the change and its notification stay paired.
        val paletteResolutionScale: Float = options.paletteResolutionScale
        val paletteController = mapComponents.mapContext.mainFragment
        val paletteStrategy = OverlayEvent.PALETTE
        synchronized(paletteController) {
            paletteController.paletteManager.setResolutionScale(paletteResolutionScale)
            val intent = Intent("com.sysazo.components.map3.render.handler.ACTION_CHANGE_PALETTE_FILE")
            paletteController.mapContext.dispatchIntent(paletteStrategy, intent)
        }

        // Applied only when both a palette type and a day/night mode are configured and at least
        // one differs from the current values. AUTOMATIC clears the last location mode,
        // recomputes, and re-registers the refresh receiver on a one-minute interval; it
        // unregisters first so the receiver is never registered twice. Any other mode unregisters
        // the receiver and applies the palette directly.
        val paletteType = options.paletteType
        val dayNightMode: LightingMode? = options.dayNightMode
        synchronized(paletteController) {
            if (paletteType != null && dayNightMode != null) {
                if (paletteController.dayPaletteType != paletteType || paletteController.dayNightMode != dayNightMode) {
                    paletteController.dayPaletteType = paletteType
                    paletteController.dayNightMode = dayNightMode
                    if (dayNightMode == LightingMode.AUTOMATIC) {
                        paletteController.lastLocationMode = null
                        paletteController.updateDayNightMode()
                        if (paletteController.receiverRegistered) {
                            val receiver = paletteController.refreshReceiver
                            paletteController.mapContext.unregister(receiver)
                            paletteController.receiverRegistered = false
                        }

                        val receiver = paletteController.refreshReceiver
                        val interval = MapAction.ACTION_UPDATE_TIMER_INTERVAL_1_MIN
                        paletteController.mapContext.register(receiver, interval)
                        paletteController.receiverRegistered = true
                    } else {
                        if (paletteController.receiverRegistered) {
                            val receiver = paletteController.refreshReceiver
                            paletteController.mapContext.unregister(receiver)
                            paletteController.receiverRegistered = false
                        }

                        paletteController.applyPalette(
                            paletteController.dayPaletteType,
                            paletteController.dayNightMode
                        )
                    }
                }
            }
        }

        // The refresh style goes to the tile manager and, when present, the annotation manager.
        val paletteRefreshStyle = options.paletteRefreshStyle
        mapComponents.mapContext.tileManager.setPaletteRefreshStyle(paletteRefreshStyle)
        val annotationManager4 = mapComponents.mapContext.annotationManager
        if (annotationManager4 != null) {
            annotationManager4.setPaletteRefreshStyle(paletteRefreshStyle)
        }

        // The renderer is refreshed right after the sky condition is set.
        val skyCondition = options.skyCondition
        val renderState = mapComponents.cameraState
        renderState.setCondition(skyCondition)
        renderState.refresh()

        // The pending snow cover resources are replaced and listeners notified while holding the
        // layer's monitor.
        val snowCoverResources: MutableMap<SnowCoverDepth, Int>? = options.snowCoverResources
        val cutScreen = mapComponents.meshClusterLayer
        synchronized(cutScreen) {
            cutScreen.pendingCovers = snowCoverResources
            cutScreen.notifyListener()
        }

        // Scale, building and road visibility each enable or disable their own layer, and each
        // change raises the redraw flag.
        this.mapComponents.popupLayer.setEnabled(options.isScaleVisible)

        this.mapComponents.meshLoaderLayer.setEnabled(options.isBuildingVisible)
        needsRedraw = true

        options.isIndoorVisible
        this.mapComponents.nvLayer.setEnabled(options.isRoadVisible)
        needsRedraw = true

        // The rainfall detail flag reaches each of the two rainfall managers only if it is
        // registered.
        val isDetail: Boolean = options.rainfallIsDetail()
        if (manager != null) {
            manager.setRainfallIsDetail(isDetail)
        }
        val isDetail2: Boolean = options.rainfallIsDetail()
        val rainDetail = (mapComponents.mapContext.managers["NTRainfallGradationManager"] as NTRainfallGradationManager?)
        if (rainDetail != null) {
            rainDetail.isDetail = isDetail2
        }

        // The scale anchor and offset go into the popup layer's config. Listeners are notified
        // after each of the two changes.
        val scaleGravity = options.scaleGravity

        val popupLayer = this.mapComponents.popupLayer

        popupLayer.config.anchor = scaleGravity
        popupLayer.notifyListener()

        val scaleOffset: PointF = options.scaleOffset
        popupLayer.config.offset.set(scaleOffset.x, scaleOffset.y)
        popupLayer.notifyListener()

        val adjustableDashIntervals: FloatArray? = options.adjustableDashIntervals
        mapComponents.mapContext.tileManager
            .setAdjustableDashIntervals(adjustableDashIntervals)

        // A non-empty custom palette name is applied only if it differs from the current one. In
        // that case the same palette-change intent is dispatched as for the resolution scale.
        if (!TextUtils.isEmpty(options.customPaletteName)) {
            val name: String? = options.customPaletteName
            synchronized(paletteController) {
                if (!TextUtils.equals(name, paletteController.paletteManager.customPalette)) {
                    paletteController.paletteManager.setCustomPaletteName(name)
                    val intent2 = Intent("com.sysazo.components.map3.render.handler.ACTION_CHANGE_PALETTE_FILE")
                    paletteController.mapContext.dispatchIntent(paletteStrategy, intent2)
                }
            }
        }

        // Tracking mode comes from the options. The stored location is a copy of the center
        // location when GeoUtils accepts it, or EMPTY_LOCATION otherwise, and both offsets stay
        // unset.
        trackingState.trackingMode = options.trackingMode
        val geoLocation = options.centerLocation
        trackingState.state = AnchoredLocation(
            Float.MIN_VALUE,
            Float.MIN_VALUE,
            if (GeoUtils.isValidLocation(geoLocation)) NTGeoLocation(geoLocation) else AnchoredLocation.EMPTY_LOCATION
        )
        needsRedraw = true
    }

    /**
     * Finds the world point under the center shifted down by i percent of half the client height;
     * x stays at the center because its factor is 0. For example, with an 800-pixel-high client
     * and i = 25, y = 400 + 400*25/100 = 500. Tracking is then turned off without animation, the
     * offset is applied, and the camera moves to that world point.
     */
    fun scrollVertical(i: Int) {
        val cameraState = this.cameraState
        val clientWidth = cameraState.camera.clientWidth
        val clientHeight = cameraState.camera.clientHeight
        val halfWidth = clientWidth / 2f
        val halfHeight = clientHeight / 2f
        val newCenterX = (halfWidth + (halfWidth * 0) / 100f).toInt()
        val newCenterY = (halfHeight + (halfHeight * i) / 100f).toInt()
        val location = cameraState.camera.groundToWorld(newCenterX, newCenterY)
        setTrackingMode(TrackingMode.NONE, false)
        setScrollOffset(0, i)
        moveTo(location, false)
    }

    /**
     * Packs the camera into a LocationSample using the field mapping that moveCamera reads back.
     * accuracyH holds the zoom index, accuracyV the direction, speed the tilt and bearing the
     * polar angle.
     */
    fun getCameraPosition(): LocationSample {
        val builder = LocationSample.builder()
        val cameraState = this.cameraState
        val location = cameraState.camera.location
        builder.location = NTGeoLocation(location)
        builder.accuracyH = cameraState.toZoomIndex(cameraState.camera.tileZoom)
        builder.accuracyV = cameraState.camera.direction
        builder.speed = cameraState.camera.tilt
        builder.bearing = cameraState.camera.polar
        return builder.build()
    }

    fun isInSkyRect(x: Float, y: Float): Boolean {
        return this.cameraState.camera.skyRect.contains(x, y)
    }

    /** True for a screen point inside the map's client area. */
    fun containsPoint(x: Float, y: Float): Boolean {
        val camera = cameraState.camera
        return x >= 0.0f && y >= 0.0f && x < camera.clientWidth && y < camera.clientHeight
    }

    fun toLocation(point: PointF): NTGeoLocation = cameraState.camera.clientToWorld(point)

    fun toScreenPoint(location: NTGeoLocation): PointF = cameraState.camera.worldToClient(location)

    /** Marker animations run on the overlay queue, like the scene layers' animations. */
    fun startAnimation(animation: Animation2) {
        overlayQueue.start(animation)
    }

    /**
     * Lets callers outside this class flag a redraw without changing the camera.
     */
    fun requestRender() {
        needsRedraw = true
    }


    /**
     * Must be matched by unlockMap on the same thread; every listener here brackets one frame this
     * way.
     */
    fun lockMap() {
        lock.lock()
    }

    /**
     * Fields equal to Float.MIN_VALUE and a null location are left unchanged. Without an animator,
     * location, zoom, tilt, polar and direction are applied immediately in that order. With an
     * animator, each set field becomes one child of a composite started on animationQueue, and the
     * lifecycle listener is attached to that composite. Zoom arrives as an index and is converted
     * with toScale in both paths.
     */
    fun moveCamera(
        sample: LocationSample,
        animator: Animator2?,
        lifecycleListener: LifecycleListener?
    ) {
        val cameraState: MapCameraController = this.cameraState
        if (animator == null) {
            sample.location?.let { target ->
                moveTo(
                    target,
                    false
                )
            }
            val zoom = sample.accuracyH
            if (zoom != Float.MIN_VALUE) {
                setZoom(cameraState.toScale(zoom), null, false)
            }
            val tilt = sample.speed
            if (tilt != Float.MIN_VALUE) {
                setTilt(tilt)
            }
            val polar = sample.bearing
            if (polar != Float.MIN_VALUE) {
                setPolar(polar)
            }
            val direction = sample.accuracyV
            if (direction != Float.MIN_VALUE) {
                setDirection(direction, null, false)
            }
            return
        }

        val composite = CompositeAnimation()
        sample.location?.let { target ->
            val translation: Animation2? = AnimationFactory.createTranslation(
                cameraState.camera.location,
                target,
                animator,
                userLocationListener
            )
            composite.addChild(translation)
        }
        val zoom = sample.accuracyH
        if (zoom != Float.MIN_VALUE) {
            val animation: Animation2? = AnimationFactory.createFixedRotation(
                cameraState.camera.tileZoom,
                cameraState.toScale(zoom),
                animator,
                zoomListener
            )
            composite.addChild(animation)
        }
        val tilt = sample.speed
        if (tilt != Float.MIN_VALUE) {
            val animation: Animation2? = AnimationFactory.createFixedRotation(
                cameraState.camera.tilt,
                tilt,
                animator,
                tiltListener
            )
            composite.addChild(animation)
        }
        var polar = sample.bearing
        if (polar != Float.MIN_VALUE) {
            // For example, going from 350 to 10 animates 350 to 370, and going from 10 to 350
            // animates 370 to 350. setPolar wraps each frame back into 0 to 360.
            var initial = cameraState.camera.polar
            // Take the shorter way around the circle
            if (initial > polar) {
                if (initial - polar > 180.0f) {
                    polar += 360.0f
                }
            } else if (polar - initial > 180.0f) {
                initial += 360.0f
            }
            val animation: Animation2? = AnimationFactory.createFixedRotation(
                initial,
                polar,
                animator,
                polarListener
            )
            composite.addChild(animation)
        }
        val direction = sample.accuracyV
        if (direction != Float.MIN_VALUE) {
            val animation: Animation2? = AnimationFactory.createRotation(
                cameraState.camera.direction,
                direction,
                animator,
                directionListener
            )
            composite.addChild(animation)
        }
        composite.listener = lifecycleListener
        animationQueue.start(composite)
    }

    /**
     * Adds log2(f1) to the current tile zoom. A factor of 2 at zoom 15 gives 16, and 0.5 gives 14.
     * f1 must be positive: zero gives negative infinity and a negative value gives NaN.
     */
    fun zoomAt(target: ValueHolder?, f1: Float) {
        val newLevel: Float = (ln(
            2.0.pow(
                this.cameraState.camera.tileZoom.toDouble()
            ) * f1.toDouble()
        ) / ln(2.0)).toFloat()
        setZoom(newLevel, target, false)
    }

    /**
     * When the sky rectangle is shorter than half the client height, heightDeficit is negative. A
     * drag further up than that is then split into steps, each converting the point at the sky
     * rectangle's height, and the camera moves before the next conversion. For example, with half
     * height 400 and sky height 100 the deficit is -300; a y of -700 takes two steps of -300 and
     * then a final -100. A zero drag moves nothing but still flags a redraw.
     */
    fun scrollBy(f1: Float, f2: Float) {
        val point1 = PointF(f1, f2)
        val cameraState = this.cameraState
        if (point1.x != 0.0f || point1.y != 0.0f) {
            val nvCamera = cameraState.camera
            val halfWidth = nvCamera.clientWidth / 2f
            val halfHeight = nvCamera.clientHeight / 2f
            var nextY = point1.y
            val heightDeficit = nvCamera.skyRect.height() - halfHeight

            while (heightDeficit < 0.0f && nextY < heightDeficit) {
                val origin = nvCamera.clientToWorld(PointF(halfWidth, halfHeight))
                val offsetPoint = nvCamera.clientToWorld(PointF(halfWidth, halfHeight + heightDeficit))
                val location = nvCamera.location
                location.offset(offsetPoint.x - origin.x, offsetPoint.y - origin.y)
                cameraState.setLocation(location)
                nextY -= heightDeficit
            }
            val origin = nvCamera.clientToWorld(PointF(halfWidth, halfHeight))
            val offsetPoint = nvCamera.clientToWorld(PointF(halfWidth + point1.x, halfHeight + nextY))
            val location = nvCamera.location
            location.offset(offsetPoint.x - origin.x, offsetPoint.y - origin.y)
            cameraState.setLocation(location)
        }
        needsRedraw = true
    }

    /**
     * The animated path measures the screen distance from the center pixel to the target, divides
     * it by the client diagonal and truncates the result. That value picks the duration: 200 or
     * more gives 3000 ms, 101 to 199 gives 1500 ms, 11 to 100 gives 1200 ms, 2 to 10 gives 667 ms,
     * and 1 or less gives 367 ms. The MAP_LOCATION group lets applyUserLocation stop this
     * animation.
     */
    fun moveTo(location: NTGeoLocation, animated: Boolean) {
        val cameraState: MapCameraController = this.cameraState
        if (!animated) {
            cameraState.setLocation(location)
            needsRedraw = true
            return
        }

        val nvCamera = cameraState.camera
        val nearLocation = nvCamera.convertNearLocation(location)
        val point = PointF(nvCamera.centerPixelX, nvCamera.centerPixelY)
        val projected = nvCamera.worldToClient(nearLocation)
        val dx = point.x - projected.x
        val dy = point.y - projected.y
        val dist = sqrt((dx * dx + dy * dy))

        val ratio: Float = ((sqrt(nvCamera.clientWidth.toDouble().pow(2.0)
                    + nvCamera.clientHeight.toDouble().pow(2.0))).toFloat())
        val distributed = (dist / ratio).toInt()
        val duration: Int
        if (distributed >= 200) {
            duration = 3000
        } else if (distributed <= 100) {
            if (distributed <= 10) {
                duration = if (distributed <= 1) 367 else 667
            } else {
                duration = 1200
            }
        } else {
            duration = 1500
        }

        val animator = Animator2(duration.toLong(), Animator2.Easing.IN_OUT)
        val translation = AnimationFactory.createTranslation(
            nvCamera.location,
            nearLocation,
            animator,
            userLocationListener
        ) as LocationAnimation
        translation.group = AnimationGroup.MAP_LOCATION
        animationQueue.start(translation)
    }

    /**
     * Values are percentages. x sets the fixation X offset and y the center Y offset, and each
     * offset's other axis is reset to 0.
     */
    fun setScrollOffset(x: Int, y: Int) {
        val cameraState = this.cameraState
        cameraState.centerOffsetXPercent = 0
        cameraState.centerOffsetYPercent = y
        cameraState.updateOffsetCenter()
        cameraState.fixationOffsetXPercent = x
        cameraState.fixationOffsetYPercent = 0
        cameraState.updateOffsetFixation()
        needsRedraw = true
    }

    /**
     * With a target, the target's ground point is recorded before rotating. After rotating, the
     * camera shifts by the difference between the world point now at that ground point and the
     * target, so the target stays at the same ground point. The animated path rotates over 500 ms
     * in the MAP_DIRECTION group, and its frames pass no target.
     */
    fun setDirection(direction: Float, target: ValueHolder?, animated: Boolean) {
        val cameraState: MapCameraController = this.cameraState
        if (!animated) {
            val nvCamera = cameraState.camera
            if (target == null) {
                cameraState.camera.setDirection(direction)
            } else {
                val geo = target.value as NTGeoLocation
                val groundBefore = nvCamera.worldToGround(geo)
                cameraState.camera.setDirection(direction)
                val worldAfter = nvCamera.groundToWorld(groundBefore.x.toInt(), groundBefore.y.toInt())
                val camLoc = nvCamera.location
                val newLoc = NTGeoLocation(
                    camLoc.y - worldAfter.y + geo.y,
                    camLoc.x - worldAfter.x + geo.x
                )
                cameraState.setLocation(newLoc)
            }
            needsRedraw = true
            return
        }

        val animator: Animator2 = Animator2(500L, Animator2.Easing.IN_OUT)
        val animation: Animation2? = AnimationFactory.createRotation(
            cameraState.camera.direction,
            direction,
            animator,
            directionListener
        )
        animation!!.group = AnimationGroup.MAP_DIRECTION
        animationQueue.start(animation)
    }

    /**
     * Wraps into the range 0 to 360: -30 becomes 330 and 370 becomes 10.
     */
    fun setPolar(polar: Float) {
        val cameraState = this.cameraState
        var adjusted = polar % 360.0f
        if (0.0f > adjusted) {
            adjusted = adjusted + 360.0f
        }
        cameraState.camera.setPolar(adjusted)
        needsRedraw = true
    }

    fun setTilt(tilt: Float) {
        this.cameraState.setTilt(tilt)
        needsRedraw = true
    }

    /**
     * Does nothing if the mode is unchanged. The mode is stored before scrollVertical runs, so
     * scrollVertical's own call to setTrackingMode(NONE) returns at once instead of recursing.
     * applyUserLocation is then re-run with the current state so the animations match the new
     * mode.
     */
    fun setTrackingMode(mode: TrackingMode, animated: Boolean) {
        val cameraState: CameraStateHolder = this.trackingState
        if (cameraState.trackingMode != mode) {
            if (mode == TrackingMode.FOLLOW || mode == TrackingMode.FOLLOW_HEADINGUP || mode == TrackingMode.FOLLOW_NORTHING) {
                (mapView as MapContainerView2).touchHandler.reset()
            }

            cameraState.trackingMode = mode
            if (mode == TrackingMode.NONE && this.cameraState.enabled) {
                val tag = AnimationGroup.NORMAL_CENTER_OFFSET
                overlayQueue.stopGroup(tag)
                scrollVertical(0)
            }

            applyUserLocation(cameraState.copyState(), animated)
            handler.post(object: Runnable {
                override fun run() {
                    if (trackingListener != null) {
                        trackingListener!!.onTrackingChanged(mode)
                    }
                }
            })
        }
    }

    /**
     * Stops both previous composites and the user-location group before rebuilding; the duration
     * is 600 ms when animated and 0 otherwise. Camera children depend on the mode's ordinal.
     * Ordinal 1 translates only. Ordinal 2 also rotates direction to offsetY, and ordinal 3
     * rotates direction to 0 when offsetY is set. Other ordinals add no camera child. Each camera
     * child first stops the matching group on animationQueue, so an earlier moveTo or setDirection
     * animation cannot run alongside it.
     */
    fun applyUserLocation(target: AnchoredLocation, animated: Boolean) {
        val trackingState = this.trackingState
        var animation = trackingState.primaryAnimation
        val overlayQueue = this.overlayQueue
        animation?.stop()

        animation = trackingState.secondaryAnimation
        animation?.stop()

        val userLocationTag = AnimationGroup.NORMAL_USERLOCATION
        overlayQueue.stopGroup(userLocationTag)

        val anim = Animator2(600 * (if (animated) 1 else 0).toLong(), Animator2.Easing.LINEAR)
        val composite = CompositeAnimation()
        val location = target.location
        val emptyLocation = AnchoredLocation.EMPTY_LOCATION
        val hasLocation = location != emptyLocation
        val hasOffsetY = target.offsetY != Float.MIN_VALUE
        val hasOffsetX = target.offsetX != Float.MIN_VALUE
        val cameraState = this.cameraState
        val tag_location = AnimationGroup.MAP_LOCATION
        val tag_direction = AnimationGroup.MAP_DIRECTION

        when (trackingState.trackingMode.ordinal) {
            1 -> {
                if (hasLocation) {
                    val translation = AnimationFactory.createTranslation(
                        cameraState.camera.location, location, anim, userLocationListener)
                    animationQueue.stopGroup(tag_location)
                    composite.addChild(translation)
                }
            }
            2 -> {
                if (hasLocation) {
                    val translation = AnimationFactory.createTranslation(
                        cameraState.camera.location, location, anim, userLocationListener)
                    animationQueue.stopGroup(tag_location)
                    composite.addChild(translation)
                }
                if (hasOffsetY) {
                    val rotation = AnimationFactory.createRotation(
                        cameraState.camera.direction, target.offsetY, anim, directionListener)
                    animationQueue.stopGroup(tag_direction)
                    composite.addChild(rotation)
                }
            }
            3 -> {
                if (hasLocation) {
                    val translation = AnimationFactory.createTranslation(
                        cameraState.camera.location, location, anim, userLocationListener)
                    animationQueue.stopGroup(tag_location)
                    composite.addChild(translation)
                }
                if (hasOffsetY) {
                    val rotation = AnimationFactory.createRotation(
                        cameraState.camera.direction, 0.0f, anim, directionListener)
                    animationQueue.stopGroup(tag_direction)
                    composite.addChild(rotation)
                }
            }
            else -> {}
        }

        composite.group = userLocationTag
        trackingState.primaryAnimation = composite
        overlayQueue.start(composite)

        // Marker animations start from the previous stored state. The location is animated from
        // the compass overlay's current location, and only when both the old and new locations are
        // set.
        val userComposite = CompositeAnimation()
        val cameraStateSnapshot = trackingState.copyState()
        if (cameraStateSnapshot.location != emptyLocation && hasLocation) {
            val compass = mapComponents.compassLayer.overlay
            val compassLocation = compass?.getLocation()
            val locationAnim = AnimationFactory.createTranslation(
                compassLocation,
                target.location, anim, locationListener)
            userComposite.addChild(locationAnim)
        }

        // offsetY drives the compass rotation and offsetX drives the road layer's radius, each
        // only when both old and new values are set.
        val cameraHeading = cameraStateSnapshot.offsetY
        if (cameraHeading != Float.MIN_VALUE && hasOffsetY) {
            val rotationAnim = AnimationFactory.createRotation(
                cameraHeading, target.offsetY, anim, headingListener)
            userComposite.addChild(rotationAnim)
        }

        val cameraTilt = cameraStateSnapshot.offsetX
        if (cameraTilt != Float.MIN_VALUE && hasOffsetX) {
            val fixedRotationAnim = AnimationFactory.createFixedRotation(
                cameraTilt, target.offsetX, anim, rotationListener)
            userComposite.addChild(fixedRotationAnim)
        }

        userComposite.group = AnimationGroup.USER_USERLOCATION
        trackingState.secondaryAnimation = userComposite
        overlayQueue.start(userComposite)
        // The new target becomes the stored state, which the next call compares against.
        trackingState.state = target
        needsRedraw = true
    }

    /**
     * zoomLevel is a scale, not an index. The target-anchored path keeps the target's ground point
     * fixed, as in setDirection. When animated, the duration is 60 ms per unit of zoom change with
     * a minimum of 367 ms: a change of 1 gives 367 ms and a change of 10 gives 600 ms. Frames go
     * to a ZoomCallback holding the target, in the MAP_ZOOM group.
     */
    fun setZoom(zoomLevel: Float, target: ValueHolder?, animated: Boolean) {
        var animation = this.cameraState
        if (!animated) {
            val nvCamera = animation.camera
            if (target == null) {
                animation.setScale(zoomLevel)
            } else {
                val geo = target.value as NTGeoLocation
                val groundBefore = nvCamera.worldToGround(geo)
                animation.setScale(zoomLevel)
                val worldAfter = nvCamera.groundToWorld(groundBefore.x.toInt(), groundBefore.y.toInt())
                val camLoc = nvCamera.location
                val newLoc = NTGeoLocation(
                    camLoc.y - worldAfter.y + geo.y,
                    camLoc.x - worldAfter.x + geo.x
                )
                animation.setLocation(newLoc)
            }
            needsRedraw = true
            return
        }

        val delta = (abs(animation.camera.tileZoom - zoomLevel) * 60.0f).toInt()
        val duration: Long = if (delta < 367) 367L else delta.toLong()
        val startZoom = animation.camera.tileZoom
        val zoomAnimationListener = ZoomCallback(this, target)
        val zoomAnimation = DoubleAnimation(startZoom.toDouble(), zoomLevel.toDouble())
        zoomAnimation.setDuration(duration)
        zoomAnimation.interpolator = EasingUtil()
        zoomAnimation.listener5 = zoomAnimationListener
        zoomAnimation.listener = null
        zoomAnimation.group = AnimationGroup.MAP_ZOOM
        animationQueue.start(zoomAnimation)
    }

    /**
     * Stops and removes only what is on animationQueue; overlayQueue, including user-location
     * camera composites, keeps running.
     */
    fun cancelAnimations() {
        val runQueue = animationQueue.running
        for (animation in runQueue) {
            (animation as Animation2).stop()
            runQueue.remove(animation)
        }
    }

    /**
     * ReentrantLock.unlock throws IllegalMonitorStateException if the current thread does not hold
     * the lock.
     */
    fun unlockMap() {
        lock.unlock()
    }

    /**
     * Works on the fractional zoom index and animates to a whole index. For example, 5.5 goes to
     * 6, while 5.8 skips to 7 because its fraction is at least 0.75.
     */
    fun zoomIn(target: ValueHolder?) {
        val cameraState = this.cameraState
        val zoom = cameraState.toZoomIndex(cameraState.camera.tileZoom)
        val level = zoom.toInt()
        // Skip one extra level when already close to the next one
        setZoom(cameraState.toScale((if (zoom % 1.0f >= 0.75f) level + 2 else level + 1).toFloat()), target, true)
    }

    class Placeholder
}
