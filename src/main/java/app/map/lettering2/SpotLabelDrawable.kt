/*
 * Draws a possibly multi-line text label as an outlined bitmap, uploads it once as a TextureSprite
 * and places it on the map next to its position according to anchor and padding. render builds and
 * caches the sprite on first use and takes width and height from it, then calls updateBounds.
 * updateBounds recomputes the screen rectangle only while the dirty flag is set. setPosition,
 * setDirty and sprite creation set that flag, and release drops the sprite so the next render
 * rebuilds it.
 */
package app.map.lettering2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import app.map.MapRenderer
import app.map.RenderCallback
import app.map.gl.GraphicContext
import app.map.marker.BitmapUtils
import app.map.marker.TextureSprite
import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringStyleInfoModifier
import geometry.Vector2
import map.geometry.FloatRect
import traffic.regulation.Anchor

class SpotLabelDrawable(context: Context,
                        private val text: String?,
                        textSize: Float,
                        fillColor: Int,
                        strokeColor: Int)
    : LetteringItem() {

    private var cachedSprite: TextureSprite? = null
    /**
     * Pixel size of the sprite, zero until the first render, so bounds read before then are an
     * empty rectangle at the anchor offset.
     */
    private var width: Float = 0f
    private var height: Float = 0f
    var padding: FloatRect = FloatRect()
    private val fillPaint = Paint()
    private val strokePaint = Paint()
    private var dirty = true

    /**
     * Reused rectangle that getBounds returns; callers get this same instance, which changes
     * whenever the bounds are recomputed.
     */
    private val bounds = RectF()

    /** Marks the bounds for recomputing on the next read. */
    fun setDirty() {
        dirty = true
    }

    init {
        val density = context.resources.displayMetrics.density

        fillPaint.color = fillColor
        fillPaint.textSize = textSize

        fillPaint.style = Paint.Style.FILL
        fillPaint.isAntiAlias = true

        strokePaint.set(fillPaint)
        strokePaint.color = strokeColor
        strokePaint.style = Paint.Style.STROKE
        // The stroke paint copies the fill paint first, so both share text size and anti-aliasing
        // and their glyphs line up; the outline is 3 density units wide, e.g. 6 px at density 2.
        strokePaint.strokeWidth = 3f * density
    }

    override fun release(graphicContext: GraphicContext) {
        // The sprite is passed to the graphic context and the cache is cleared, so the next render
        // creates a new texture.
        cachedSprite?.prepare(graphicContext)
        cachedSprite = null
    }

    override fun getBounds(): RectF {
        updateBounds()
        return bounds
    }

    override fun render(gc: GraphicContext?,
                        renderCallback: RenderCallback?,
                        modifier: NTMapSpotLetteringStyleInfoModifier?) {
        // Nothing is drawn without a context and callback, while invisible, or for null or empty
        // text.
        gc ?: return
        renderCallback ?: return

        if (!visible) {
            return
        }

        if (text.isNullOrEmpty()) {
            return
        }

        var spriteObj = cachedSprite
        if (spriteObj == null) {
            val strokeFM = strokePaint.fontMetrics
            val ascent = Math.abs(strokeFM.ascent)
            // text is known to be non-null here after the isNullOrEmpty check; each line is paired
            // with its width as measured by the stroke paint.
            val textLines = text.split('\n').map { Pair(it, strokePaint.measureText(it)) }

            val lineHeight = strokeFM.bottom - strokeFM.top
            // split always yields at least one line, so the 0f fallback is only a guard.
            val lineMaxWidth = textLines.maxByOrNull { it.second }?.second?.toFloat() ?: 0f

            // Determine the size our bitmap needs to be
            val bitmapW = Math.ceil(lineMaxWidth.toDouble()).toFloat() + strokePaint.strokeWidth
            val bitmapH = Math.ceil((lineHeight * textLines.size).toDouble()).toFloat() + strokePaint.strokeWidth
            // Also adjust the bitmap height to account for the descent of the fill font
            val bitmapHNoDescent = (bitmapH - (fillPaint.fontMetrics.bottom + 0.5f)).toInt()

            // Build the bitmap and canvas
            val bitmap = Bitmap.createBitmap(BitmapUtils.toEven(bitmapW.toInt()),
                                             BitmapUtils.toEven(bitmapHNoDescent),
                                             BitmapUtils.CONFIG)
            val c = Canvas(bitmap)

            // Draw each line to the bitmap canvas
            val doublePxOff = strokePaint.strokeWidth / 2f
            var offsetY = 0f

            // Each line is aligned inside the widest one: BOTTOM anchors start at the left edge,
            // TOP anchors at the right edge, and LEFT, RIGHT and CENTER are centred, e.g. a 60 px
            // line in a 100 px width starts at 20 under CENTER.
            textLines.forEach { (text, textWidth) ->
                var lineStart = 0f
                if (textWidth != lineMaxWidth) {
                    when (anchor) {
                        Anchor.BOTTOM_LEFT,
                        Anchor.BOTTOM_RIGHT,
                        Anchor.BOTTOM -> lineStart = 0.0f

                        Anchor.TOP_LEFT,
                        Anchor.TOP_RIGHT,
                        Anchor.TOP -> lineStart = lineMaxWidth - textWidth

                        Anchor.LEFT,
                        Anchor.RIGHT,
                        Anchor.CENTER -> {
                            lineStart = (lineMaxWidth - textWidth) / 2.0f
                        }
                    }
                }

                // Half the stroke width shifts every line right and down so the outline of the
                // first and widest lines stays inside the bitmap.
                lineStart += doublePxOff

                // The stroke is drawn before the fill, so the fill covers the inner half of the
                // outline.
                c.drawText(text, lineStart, ascent + offsetY + doublePxOff, strokePaint)
                c.drawText(text, lineStart, ascent + offsetY + doublePxOff, fillPaint)

                offsetY += lineHeight
            }

            val newSprite = TextureSprite(gc, bitmap)
            cachedSprite = newSprite
            spriteObj = newSprite

            // Set the w/h
            width = newSprite.imageWidth.toFloat()
            height = newSprite.imageHeight.toFloat()

            // Set dirty just to make sure the bounds are recomputed
            dirty = true
        }

        updateBounds()

        spriteObj.alpha = opacity

        // renderCallback must be a MapRenderer, because its viewport is used for drawing.
        renderCallback as MapRenderer
        spriteObj.drawRect(gc,
                           renderCallback.viewport,
                           0.0f,
                           0.0f,
                           width,
                           height,
                           bounds.left,
                           bounds.top,
                           width,
                           height,
                           false)
    }

    override fun setPosition(position: Vector2) {
        dirty = true
        this.position = position
    }

    private fun updateBounds() {
        if (!dirty) {
            return
        }

        val xWidth = width
        val yHeight = height

        // Worked example: CENTER with width 100, height 40, padding top 2 and position (10, 20)
        // gives offset (-50, 2) and bounds (-40, 22, 60, 62).
        val offs = when (anchor) {
            Anchor.TOP_LEFT -> PointF(-xWidth - padding.right, -yHeight - padding.bottom)
            Anchor.LEFT -> PointF(-xWidth / 2f, -yHeight - padding.bottom)
            Anchor.BOTTOM_LEFT -> PointF(0.0f + padding.left, -yHeight - padding.bottom)

            Anchor.TOP_RIGHT -> PointF(-xWidth - padding.right, -yHeight / 2f)
            Anchor.RIGHT -> PointF(-xWidth / 2f, -yHeight / 2f)
            Anchor.BOTTOM_RIGHT -> PointF(0.0f + padding.left, -yHeight / 2f)

            Anchor.TOP -> PointF(-xWidth - padding.right, 0.0f + padding.top)
            Anchor.CENTER -> PointF(-xWidth / 2f, 0.0f + padding.top)
            Anchor.BOTTOM -> PointF(0.0f + padding.left, 0f + padding.top)
            else -> PointF(0.0f, 0.0f)
        }

        var lx = position.x + offs.x
        var ly = position.y + offs.y

        bounds.set(lx, ly, lx + xWidth, ly + yHeight)
        dirty = false
    }
}
