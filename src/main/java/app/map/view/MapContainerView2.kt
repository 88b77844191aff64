/*
 * A FrameLayout that hosts a map drawing surface and turns gesture callbacks into camera changes
 * on a MapController. Construction builds a MapRenderer and MapController from the options,
 * applies the touch settings, and adds either a GL surface view or a texture view as its only
 * child, chosen by the map view type. Changing that type later tears the child down and builds a
 * new one. Gesture callbacks wrap their controller calls in lockMap/unlockMap and clear render
 * state first, while onResume2/onPause2 start and stop the engine's map context and a repeating
 * refresh timer.
 */
package app.map.view

import android.content.Context
import android.content.res.Configuration
import android.graphics.PointF
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import app.map.MapRenderer
import app.map.core.MapController
import app.map.core.CameraMover
import app.map.touch.TouchEvent
import app.map.touch.TouchHandler
import app.geo2.GeoUtils
import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.map3.options.NTMapOptions
import map.geometry.LocationSample
import map.geometry.ValueHolder
import motion.Animator2
import traffic.regulation.CenterPointMode
import traffic.regulation.DoubleTapCenterListener
import traffic.regulation.MapViewType
import traffic.regulation.TrackingMode
import java.util.Timer

/**
 * Registers itself with its own TouchHandler in init, so the rotateAt, zoomBy, dragBy and flingAt
 * overrides receive that handler's gestures.
 */
class MapContainerView2(context: Context, options: NTMapOptions, touchOverlay: FrameLayout) : FrameLayout(context), TouchHandler.TouchListener {
    val animator: Animator2
    val backgroundDraw: Boolean
    val displayDensity: Int
    var doubleTapCenterPoint: DoubleTapCenterListener?
    var frameRate = 0
        set(frameRate) {
            // Clamps the rate to 1..60 before storing it, so 0 becomes 1 and 120 becomes 60.
            var frameRate = frameRate
            if (frameRate < 1) {
                frameRate = 1
            } else if (frameRate > 60) {
                frameRate = 60
            }
            field = frameRate
            // During init this setter runs before the surface exists, so mapView is still null
            // here; the clamped rate is applied once the surface is built.
            if (mapView != null) {
                (mapView as RenderSurface).setFrameRate(frameRate)
            }
        }
    /**
     * Created without a looper argument, so it posts to the looper of the thread that constructs
     * the view; it carries only the delayed redrawRunnable.
     */
    @JvmField val handler: Handler
    @JvmField var inLayout: Boolean = false
    var longPressScrollEnabled: Boolean = false
    @JvmField val mapController: MapController
    val mapControllerListener: CameraMover.LifecycleListener
    @JvmField val mapEngine: MapRenderer
    val mediaOverlay: Boolean
    var onMapLayoutListener: CameraMover.InfoListener? = null
    var onMapTouchListener: CameraMover.ScrollGestureListener? = null
    var mapView: View? = null
    /**
     * The initializer writes the backing field directly without running the setter, so init reads
     * this value to create the first surface.
     */
    var mapViewType: MapViewType? = options.mapViewType
        set(mapViewType) {
            // Assigning the same instance again does nothing, so the existing surface is kept.
            if (this.mapViewType === mapViewType)
                return
            // With a child present, the old surface is released, detached and paused before a new
            // one replaces it.
            if (childCount > 0) {
                (mapView as RenderSurface).release()
                this.removeAllViews()
                (mapView as RenderSurface).onPause()
            }
            field = mapViewType
            this.mapView = if (field === MapViewType.SURFACE) {
                MapGLSurfaceView(context, this.renderCallback)
            } else {
                TextureMapView(context, this.renderCallback)
            }
            (mapView as RenderSurface).setFrameRate(frameRate)
            (mapView as RenderSurface).setZOrderMediaOverlay(mediaOverlay)
            (mapView as RenderSurface).setVisibility(visibility)
            this.addView(mapView)
            if (resumed) {
                (mapView as RenderSurface).onResume()
            }
        }
    var multiTouchCenterPoint: CenterPointMode?
    var pendingUpdate: Boolean = false
    var refreshTimer: Timer? = null
    /**
     * Passed to whichever surface type is built, both in init and in the mapViewType setter.
     */
    val renderCallback: MapTouchHandler
    var resumed: Boolean = false
    @JvmField val touchHandler: TouchHandler
    val touchOverlay: FrameLayout
    val touchPoint: PointF

    /**
     * When an update is pending, re-applies the stored touch point with force set, so the camera
     * moves even though the point has not changed.
     */
    @JvmField val redrawRunnable = Runnable {
        if (pendingUpdate) {
            mapController.lockMap()
            updateTouchPoint(touchPoint.x, touchPoint.y, true)
            mapController.unlockMap()
        }
    }

    init {
        touchPoint = PointF()
        handler = Handler()
        // Tile size in pixels; zoomBy divides the gesture delta by it.
        displayDensity = GeoUtils.getTileSizePx(context)
        this.touchOverlay = touchOverlay
        touchHandler = TouchHandler(context)
        touchHandler.setListener(this)
        // A 300 ms linear animation that updateTouchPoint passes to moveCamera.
        animator = Animator2(300, Animator2.Easing.LINEAR)
        // Handed to moveCamera. onCreate schedules redrawRunnable 100 ms later, while onResume
        // re-applies the pending point at once.
        mapControllerListener = object : CameraMover.LifecycleListener {
            override fun onCreate() {
                handler.postDelayed(redrawRunnable, 100)
            }

            override fun onResume() {
                if (pendingUpdate) {
                    mapController.lockMap()
                    updateTouchPoint(touchPoint.x, touchPoint.y, true)
                    mapController.unlockMap()
                }
            }

            override fun onPause() {

            }
        }
        mapEngine = MapRenderer(context, options.access, options.isClearCache, options.datumSettings)
        mapController = MapController(context, options, this, mapEngine)
        frameRate = options.frameRate
        setTouchEnabled(options.isTouchEnabled)
        setTouchDirectionEnabled(options.isTouchDirectionEnabled)
        setTouchTiltEnabled(options.isTouchTiltEnabled)
        setMultiTouchScrollEnabled(options.isMultiTouchScrollEnabled)
        setMultiTouchFlingEnabled(options.isMultiTouchFlingEnabled)
        longPressScrollEnabled = options.isLongPressScrollEnabled
        doubleTapCenterPoint = options.doubleTapCenterPoint
        multiTouchCenterPoint = options.multiTouchCenterPoint
        // Must be assigned before the surface is created below, because both surface constructors
        // take it.
        renderCallback = MapTouchHandler(this)
        mediaOverlay = options.isMediaOverlay
        backgroundDraw = options.isBackGroundDraw
        mapView = if (mapViewType === MapViewType.SURFACE) {
            MapGLSurfaceView(context, renderCallback)
        } else {
            TextureMapView(context, renderCallback)
        }
        (mapView as RenderSurface).setFrameRate(frameRate)
        (mapView as RenderSurface).setZOrderMediaOverlay(mediaOverlay)
        this.addView(mapView)
    }

    /**
     * Sends the shared CLEAR event to the renderer's root layer; every gesture and lifecycle entry
     * point calls this first.
     */
    fun resetRenderState() {
        mapEngine.rootLayer.dispatchKeyEvent(DEFAULT_OPTIONS)
    }

    fun updateTouchPoint(x: Float, y: Float, force: Boolean) {
        // Compares truncated pixels, so a move from a stored (10.8, 5.1) to (10.2, 5.9) keeps the
        // same (10, 5) and does nothing unless force is set.
        if (force || x.toInt() != touchPoint.x.toInt() || y.toInt() != touchPoint.y.toInt()) {
            // The point is stored and tracking is switched off even when one of the checks below
            // then returns early.
            touchPoint.set(x, y)
            mapController.cancelAnimations()
            handler.removeCallbacks(redrawRunnable)
            mapController.setTrackingMode(TrackingMode.NONE, false)

            if (mapController.cameraState.camera.skyRect.contains(x, y)) {
                return
            }
            // Bounds are half-open, so x equal to width or y equal to height is treated as outside
            // the view.
            if (x < 0 || x.toInt() >= width || y < 0 || y.toInt() >= height) {
                return
            }

            // The client point is converted to a world position and becomes the camera target of
            // an animated move.
            val geoPoint = mapController.cameraState.camera.clientToNormalizedWorld(touchPoint)
            val builder = LocationSample.builder()
            builder.location = NTGeoLocation(geoPoint)
            val requestedMapPosition = builder.build()
            mapController.moveCamera(requestedMapPosition, animator, mapControllerListener)
        }
    }

    override fun rotateAt(focusX: Float, focusY: Float, focusDelta: Float) {
        mapController.lockMap()
        mapController.cancelAnimations()
        resetRenderState()
        // While tracking is active, tracking switches to FOLLOW and the map rotates about the
        // default centre, ignoring the finger position.
        if (mapController.trackingState.trackingMode != TrackingMode.NONE) {
            mapController.setTrackingMode(TrackingMode.FOLLOW, false)
            val direction = mapController.cameraState.camera.getDirection()
            mapController.setDirection(direction + focusDelta, null, false)
        } else {
            // The double-bang throws if no centre-point mode was configured. PIVOT rotates about
            // the world point under the fingers unless they are in the sky area, MAP_CENTER
            // rotates about the centre, and other modes leave the direction unchanged.
            when (multiTouchCenterPoint!!) {
                CenterPointMode.PIVOT -> {
                    val isInSkyRect = mapController.isInSkyRect(focusX, focusY)
                    if (!isInSkyRect) {
                        val camera = mapController.cameraState.camera
                        val pivot = camera.clientToNormalizedWorld(focusX, focusY)
                        val focus = PointF(focusX, focusY)
                        mapController.setDirection(camera.getDirection() + focusDelta, ValueHolder(pivot), false)
                    }
                }
                CenterPointMode.MAP_CENTER -> mapController.setDirection(mapController.cameraState.camera.getDirection() + focusDelta, null, false)
                else -> {}
            }
        }
        mapController.unlockMap()
    }

    override fun zoomBy(focusDelta: Float) {
        mapController.lockMap()
        mapController.cancelAnimations()
        resetRenderState()

        // Scales the pinch delta into zoom levels; a delta of 256 with a tile size of 256 adds 1.5
        // levels.
        val value = (1.5 * focusDelta.toDouble() / displayDensity).toFloat()

        mapController.setZoom((mapController.cameraState.camera.tileZoom + value).toFloat(), null, false)
        mapController.unlockMap()
    }

    override fun dragBy(x: Float, y: Float) {
        mapController.lockMap()
        // Scrolls only when tracking is off and the mode is not MAP_CENTER; in every other case
        // the drag is dropped, though the map lock is still taken and released.
        if (mapController.trackingState.trackingMode == TrackingMode.NONE) {
            if (multiTouchCenterPoint != CenterPointMode.MAP_CENTER) {
                mapController.cancelAnimations()
                resetRenderState()
                mapController.setTrackingMode(TrackingMode.NONE, false)
                mapController.scrollBy(x, y)
            }
        }
        mapController.unlockMap()
    }

    override fun flingAt(focusX: Float, focusY: Float, velocity: Float) {
        mapController.lockMap()
        mapController.cancelAnimations()
        resetRenderState()
        // Follows the same branching as rotateAt, but feeds the fling velocity to zoomAt, with a
        // null pivot meaning the default centre.
        if (mapController.trackingState.trackingMode != TrackingMode.NONE) {
            mapController.zoomAt(null, velocity)
        } else {
            when (multiTouchCenterPoint!!) {
                CenterPointMode.PIVOT -> {
                    val isInSkyRect = mapController.isInSkyRect(focusX, focusY)
                    if (!isInSkyRect) {
                        val pivot = mapController.cameraState.camera.clientToNormalizedWorld(focusX, focusY)
                        val focus = PointF(focusX, focusY)
                        mapController.zoomAt(ValueHolder(pivot), velocity)
                    }
                }
                CenterPointMode.MAP_CENTER -> mapController.zoomAt(null, velocity)
                else -> {}
            }
        }
        mapController.unlockMap()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mapController.needsRedraw = true
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val cameraState = mapController.cameraState
        // The camera's client size comes from the layout bounds, so left 0 and right 1080 give a
        // width of 1080; the offset centre and fixation are then recomputed from it.
        cameraState.camera.setClientSize((right - left).toFloat(), (bottom - top).toFloat())
        cameraState.updateOffsetCenter()
        cameraState.updateOffsetFixation()
        val layoutListener = onMapLayoutListener
        if (layoutListener != null) {
            // The layout listener is told about every new layout.
            layoutListener.onMapLayout()
        }
        mapController.needsRedraw = true
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // mapView is null until init creates the surface, so the mirror is skipped before then.
        if (mapView != null) {
            (mapView as RenderSurface).setVisibility(visibility)
        }
    }

    fun onVisible() {
        // Both flags change under the engine's monitor, the same lock that onPause2 and onResume2
        // take.
        synchronized(this.mapEngine) {
            this.mapEngine.viewportReady = true
            this.mapEngine.mapContext.start()
        }
        // With background drawing enabled, becoming visible also resumes rendering and starts the
        // refresh timer.
        if (backgroundDraw) {
            onResume2()
        }
    }

    fun onPause2() {
        resetRenderState()
        synchronized(this.mapEngine) {
            this.mapEngine.mapContext.pause()
            val indoor = this.mapEngine.indoorMeshLoader
            // Taking the indoor mesh loader's monitor makes pausing wait until any thread holding
            // that lock has released it.
            synchronized(indoor) {
            }
        }
        // Cancelling the timer stops the periodic redraw tasks while paused.
        if (refreshTimer != null) {
            refreshTimer!!.cancel()
            refreshTimer = null
        }
        (mapView as RenderSurface).onPause()
        resumed = false
    }

    fun onResume2() {
        resumed = true
        resetRenderState()
        synchronized(this.mapEngine) { this.mapEngine.mapContext.resume() }
        // Resuming drops any pending touch update, so redrawRunnable and the lifecycle onResume
        // will not re-apply an old point.
        pendingUpdate = false
        // Any earlier timer is cancelled first, so only one refresh timer runs at a time.
        if (refreshTimer != null) {
            refreshTimer!!.cancel()
            refreshTimer = null
        }
        refreshTimer = Timer()
        // The first redraw task runs immediately, then one runs every 5000 ms.
        refreshTimer!!.scheduleAtFixedRate(RedrawTimerTask(this), 0, 5 * 1000.toLong())
        (mapView as RenderSurface).onResume()
    }

    fun setMultiTouchFlingEnabled(enabled: Boolean) {
        touchHandler.setMultiTouchFlingEnabled(enabled)
    }

    fun setMultiTouchScrollEnabled(enabled: Boolean) {
        touchHandler.setMultiTouchScrollEnabled(enabled)
    }

    fun setTouchDirectionEnabled(enabled: Boolean) {
        touchHandler.setTouchDirectionEnabled(enabled)
    }

    fun setTouchEnabled(enabled: Boolean) {
        // The logic is inverted on purpose: enabling touch hides the overlay (GONE), and disabling
        // touch makes it visible.
        if (enabled) {
            touchOverlay.visibility = View.GONE
        } else {
            touchOverlay.visibility = View.VISIBLE
        }
    }

    fun setTouchTiltEnabled(enabled: Boolean) {
        touchHandler.setTouchTiltEnabled(enabled)
    }

    fun cancelTouchUpdate() {
        mapController.lockMap()
        resetRenderState()
        handler.removeCallbacks(redrawRunnable)
        // Animations are cancelled only when an update was pending; otherwise only the delayed
        // redraw is dropped.
        if (pendingUpdate) {
            pendingUpdate = false
            mapController.cancelAnimations()
        }
        mapController.unlockMap()
    }

    companion object {

        /**
         * A single CLEAR event instance reused by every resetRenderState call.
         */
        val DEFAULT_OPTIONS = TouchEvent(null, TouchEvent.Action.CLEAR)
    }
}
