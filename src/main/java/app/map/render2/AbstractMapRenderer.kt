/*
 * Holds one map marker's state: its location, its bitmaps or resource ids for four camera modes,
 * its priority and a flip flag. It turns that state into sprites and draw calls. The setters
 * change state under the instance lock and then call notifyChanged, which asks the map view to
 * render again once a listener is attached. createTexture chooses a source for the current mode in
 * this order: a resource id, then a bitmap scaled to screen density, then the subclass's
 * createBitmap. draw renders mapLayer, using a perspective projection when flipped, and then draws
 * overlayManager when it has an icon view and is dirty. Subclasses supply createBitmap and the
 * lifecycle hooks.
 */
package app.map.render2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PointF
import android.os.Handler
import android.os.Looper
import app.map.MapEngine
import app.map.MapRenderer
import app.map.RenderCallback
import app.map.gl.GraphicContext
import app.map.marker.AnchoredSprite
import app.map.marker.TextureSprite
import com.sysazo.components.common.location.NTFloorData
import com.sysazo.components.common.location.NTGeoLocation
import geometry.Vector2
import map.geometry.RgbaFloatColor
import motion.Animation2
import motion.CompositeAnimation
import label.LabelLayout
import traffic.regulation.Anchor
import traffic.regulation.RelativePosition
import traffic.regulation.Visibility
import app.map.touch.TouchEvent

abstract class AbstractMapRenderer(@JvmField val context: Context) {
    @JvmField
    val location = NTGeoLocation(DEFAULT_LOCATION.latitude, DEFAULT_LOCATION.longitude)

    @JvmField
    val anchors: List<RelativePosition> = listOf(RelativePosition.LEFT_OF, RelativePosition.RIGHT_OF, RelativePosition.ABOVE, RelativePosition.BELOW)

    /**
     * When true, contains tests focusBounds instead of bounds, and draw switches the viewport to
     * perspective while it draws mapLayer.
     */
    @JvmField
    var flipped: Boolean = false
    @JvmField
    var rotation: Float = 0f
    @JvmField
    var pending: Boolean = false
    /** True while the marker is dragged. */
    @JvmField
    var fixed: Boolean = false
    /** Screen offset of the drawn marker while it bounces or slides back after a drag. */
    @JvmField
    val offsetPoint: PointF = PointF()

    @JvmField
    var priority: Int = 0
    @JvmField
    var enabled: Boolean = false

    @JvmField
    val minScale: Float = 1.0f
    @JvmField
    val maxScale: Float = 1.0f

    @JvmField
    val scale: Float = 1.0f
    @JvmField
    val anchorPoint: PointF = PointF()
    @JvmField
    val pivot: PointF = PointF()
    @JvmField
    val visibility: Visibility = Visibility.VISIBLE
    @JvmField
    val alpha: Float = 1.0f
    @JvmField
    val normalTint: RgbaFloatColor = RgbaFloatColor(Color.RED)
    @JvmField
    val selectedTint: RgbaFloatColor = RgbaFloatColor(Color.WHITE)

    @JvmField
    var size: Float = context.resources.displayMetrics.density * 40.0f

    /**
     * -1 means no resource id. In createTextureFromResource a valid id wins over the bitmap of the
     * same mode.
     */
    @JvmField
    var defaultBitmapId: Int = -1
    @JvmField
    var focusedBitmapId: Int = -1
    @JvmField
    var pressedBitmapId: Int = -1
    @JvmField
    var disabledBitmapId: Int = -1

    /**
     * These bitmaps are used only when the id for the same mode is -1.
     */
    @JvmField
    var defaultBitmap: Bitmap? = null
    @JvmField
    var focusedBitmap: Bitmap? = null
    @JvmField
    var pressedBitmap: Bitmap? = null
    @JvmField
    var disabledBitmap: Bitmap? = null

    /**
     * Set to true by every bitmap setter and cleared by release.
     */
    @JvmField
    var dirty = false
    @JvmField
    var layerState: CompositeAnimation? = null
    @JvmField
    var textureLayer: Animation2? = null

    /**
     * Starts at INVALID_POINT, and draw skips the marker while its position still equals that
     * point. The listener keeps a back-reference to this renderer.
     */
    @JvmField
    val mapLayer: LabelLayout = LabelLayout(INVALID_POINT.x, INVALID_POINT.y).apply {
        listener = MarkerEventListener(this@AbstractMapRenderer)
    }
    @JvmField
    val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * The callback holds a back-reference to this renderer. draw and setOrder lock on this object.
     */
    @JvmField
    val overlayManager = MarkerLayer().apply {
        callback = MarkerHolder(this@AbstractMapRenderer)
    }

    @JvmField
    var listener: RenderListener? = null

    /**
     * The layer always starts deselected.
     */
    init {
        synchronized(this) {
            mapLayer.setSelected(false)
        }
    }

    /**
     * Builds a new Vector2 from mapLayer's position on each read, so callers cannot move the layer
     * through it.
     */
    val center: Vector2
        get() = Vector2(mapLayer.position)

    /**
     * A mode counts as having a bitmap if either its resource id or its Bitmap is set; the other
     * three flags follow the same rule.
     */
    private val hasBitmap: Boolean
        get() = defaultBitmapId != -1 || defaultBitmap != null

    private val hasFocusedBitmap: Boolean
        get() = focusedBitmapId != -1 || focusedBitmap != null

    private val hasPressedBitmap: Boolean
        get() = pressedBitmapId != -1 || pressedBitmap != null

    private val hasDisabledBitmap: Boolean
        get() = disabledBitmapId != -1 || disabledBitmap != null

    interface RenderListener

    fun getLocation(): NTGeoLocation {
        return NTGeoLocation(location)
    }

    /**
     * Copies the values into the existing location object instead of replacing it, then requests a
     * render.
     */
    fun setLocation(location: NTGeoLocation?) {
        synchronized(this) {
            synchronized(this) {
                this.location.set(location)
                notifyChanged()
            }
        }
    }

    /**
     * Updates the layer only when the state actually changes, so repeated calls with the same
     * value do nothing.
     */
    @Synchronized
    fun setEnabled(enabled: Boolean) {
        if (this.mapLayer.enabled != enabled) {
            this.mapLayer.setEnabled(enabled)
            this.mapLayer.update()
        }
    }

    fun setPriority(priority: Int) {
        this.priority = priority
        notifyChanged()
    }

    /**
     * Stores the order in overlayManager.highlightColor under the overlay's lock and marks it for
     * redraw. It notifies the overlay manager, not this renderer's listener.
     */
    @Synchronized
    fun setOrder(order: Int) {
        synchronized(overlayManager) {
            overlayManager.highlightColor = order
            overlayManager.redrawPending = true
            overlayManager.notifyChanged()
        }
    }

    @Synchronized
    fun setStyle(anchor: Anchor) {
        mapLayer.setAnchor(anchor)
    }

    /**
     * Clears all four ids so that the bitmap path is taken. The focused, pressed and disabled
     * bitmaps keep their earlier values, so those modes can still show old images.
     */
    @Synchronized
    fun setBitmap(bitmap: Bitmap?) {
        defaultBitmapId = -1
        focusedBitmapId = -1
        pressedBitmapId = -1
        disabledBitmapId = -1
        defaultBitmap = bitmap
        dirty = true
        notifyChanged()
    }

    /**
     * Focused and disabled are cleared, so in those modes createTexture falls back to
     * createBitmap.
     */
    @Synchronized
    fun setBitmaps(normal: Bitmap?, pressed: Bitmap?) {
        defaultBitmapId = -1
        focusedBitmapId = -1
        pressedBitmapId = -1
        disabledBitmapId = -1
        defaultBitmap = normal
        focusedBitmap = null
        pressedBitmap = pressed
        disabledBitmap = null
        dirty = true
        notifyChanged()
    }

    /**
     * The focused id is always reset to -1, so focused mode falls back to createBitmap.
     */
    @Synchronized
    fun setBitmapIds(defaultId: Int, pressedId: Int, disabledId: Int) {
        defaultBitmap = null
        focusedBitmap = null
        pressedBitmap = null
        disabledBitmap = null
        defaultBitmapId = defaultId
        focusedBitmapId = -1
        pressedBitmapId = pressedId
        disabledBitmapId = disabledId
        dirty = true
        notifyChanged()
    }

    /**
     * Called only for a mode that has neither an id nor a bitmap. createTexture recycles the
     * result as soon as the sprite is built.
     */
    abstract fun createBitmap(): Bitmap

    /**
     * Ordinals 0 to 3 select default, focused, pressed and disabled. Any other ordinal has no
     * bitmap according to hasBitmap, so it takes the createBitmap path.
     */
    fun createTexture(graphicContext: GraphicContext, renderCallback: RenderCallback, mode: LabelLayout.CameraMode): AnchoredSprite? {
        var texture: AnchoredSprite? = null
        if (!hasBitmap(mode)) {
            val newBitmap = createBitmap()
            texture = createTextureFromBitmap(graphicContext, newBitmap)
            newBitmap.recycle()
        } else {
            when (mode.ordinal) {
                0 -> texture = createTextureFromResource(graphicContext, renderCallback, defaultBitmapId, defaultBitmap)
                1 -> texture = createTextureFromResource(graphicContext, renderCallback, focusedBitmapId, focusedBitmap)
                2 -> texture = createTextureFromResource(graphicContext, renderCallback, pressedBitmapId, pressedBitmap)
                3 -> texture = createTextureFromResource(graphicContext, renderCallback, disabledBitmapId, disabledBitmap)
            }
        }
        return texture
    }

    private fun createTextureFromBitmap(graphicContext: GraphicContext, newBitmap: Bitmap): AnchoredSprite {
        return AnchoredSprite.TextureFactory.create(graphicContext, TextureSprite(graphicContext, newBitmap))
    }

    /**
     * Requires renderCallback to be a MapRenderer when an id is given, because its meshCache is
     * used. Returns null when the id is -1 and the bitmap is null.
     */
    fun createTextureFromResource(graphicContext: GraphicContext, renderCallback: RenderCallback, resId: Int, bitmap: Bitmap?): AnchoredSprite? {
        var texture: TextureSprite? = null
        if (resId != -1) {
            val cache = (renderCallback as MapRenderer).meshCache
            texture = TextureSprite(context, graphicContext, resId, cache)
        } else if (bitmap != null) {
            var scaledBitmap: Bitmap = bitmap
            val metrics = context.resources.displayMetrics
            // Scale factor = screen densityDpi / bitmap density. For example, a 100x50 bitmap at
            // density 160 on a 480 dpi screen gives s = 3.0 and a 300x150 copy; the caller's
            // bitmap is left as it is.
            if (metrics.densityDpi != scaledBitmap.density) {
                val s = metrics.densityDpi.toDouble() / scaledBitmap.density.toDouble()
                val w = (scaledBitmap.width.toDouble() * s).toInt()
                val h = (scaledBitmap.height.toDouble() * s).toInt()
                scaledBitmap = Bitmap.createScaledBitmap(scaledBitmap, w, h, true)
            }
            texture = TextureSprite(graphicContext, scaledBitmap)
        }
        if (texture == null)
            return null
        return AnchoredSprite.TextureFactory.create(graphicContext, texture)
    }

    /**
     * When flipped, the focus bounds are hit-tested instead of the normal bounds.
     */
    open fun contains(bounds: TouchEvent, focusBounds: TouchEvent): Boolean {
        val event = if (this.flipped) focusBounds else bounds
        return mapLayer.contains(event)
    }

    fun notifyChanged() {
        // A null listener makes this a no-op. A non-null listener must be a
        // MarkerController.RendererListener.
        if (listener != null)
            (((listener as MarkerController.RendererListener).controller.mapHolder.map as MapEngine).view.mapController).requestRender()
    }

    abstract fun onAnchorChanged(position: RelativePosition)

    abstract fun onAttach()

    abstract fun onDetach()

    abstract fun onInvalidate()

    abstract fun onStart()

    abstract fun onStop()

    abstract fun onPause()

    abstract fun onResume()

    /**
     * Maps each camera mode ordinal to its flag; ordinals above 3 report no bitmap.
     */
    fun hasBitmap(mode: LabelLayout.CameraMode): Boolean {
        return when (mode.ordinal) {
            0 -> hasBitmap
            1 -> hasFocusedBitmap
            2 -> hasPressedBitmap
            3 -> hasDisabledBitmap
            else -> false
        }
    }

    /**
     * Only reads the flag under the lock; it does not toggle it.
     */
    @Synchronized fun flip(): Boolean {
        return this.flipped
    }

    /**
     * Releases mapLayer, then each overlay item's marker while holding the items list lock, then
     * the overlay's own marker. Finally it clears both pending flags.
     */
    open fun release() {
        mapLayer.release()
        synchronized(overlayManager.items) {
            for (item in overlayManager.items) {
                item.marker.release()
            }
        }
        overlayManager.marker.release()
        overlayManager.redrawPending = false
        dirty = false
    }

    open fun draw(graphicContext: GraphicContext, renderCallback: RenderCallback) {
        // Nothing is drawn while the layer is hidden or still sits at INVALID_POINT.
        if (mapLayer.visible && INVALID_POINT != mapLayer.position)
            run {
                synchronized(this) {
                    val viewport = (renderCallback as MapRenderer).viewport
                    // The perspective projection applies only to mapLayer. It is set back to ortho
                    // 2D before the overlay is drawn.
                    if (flip()) {
                        viewport.setProjectionPerspective()
                    }
                    mapLayer.draw(graphicContext, viewport)
                    if (flip()) {
                        viewport.setProjectionOrtho2D()
                    }
                    synchronized(this) {
                        val hasIconView: Boolean = synchronized(overlayManager) { overlayManager.iconView != null }
                        // The overlay is drawn only when it has an icon view and is dirty. A
                        // hidden overlay becomes visible at that point, and pending changes are
                        // applied after drawing.
                        if (hasIconView && overlayManager.dirty) {

                            if (overlayManager.dirty && overlayManager.hidden) {
                                overlayManager.hidden = false
                            }
                            overlayManager.draw(context, graphicContext, viewport)
                            overlayManager.applyPending()
                        }
                    }
                }
            }


    }

    companion object {

        @JvmField
        val DEFAULT_LOCATION = NTGeoLocation(Integer.MIN_VALUE, Integer.MIN_VALUE)
        /**
         * Float.MIN_VALUE is the smallest positive float, not the most negative one. The point is
         * compared by value in draw.
         */
        @JvmField
        val INVALID_POINT = Vector2(java.lang.Float.MIN_VALUE, java.lang.Float.MIN_VALUE)

        /**
         * Null floor data counts as outdoor.
         */
        @JvmStatic
        fun isOutdoor(data: NTFloorData?): Boolean {
            return if (data == null) {
                true
            } else !data.isIndoor()

        }
    }


}
