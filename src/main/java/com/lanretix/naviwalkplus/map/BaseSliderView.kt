package com.lanretix.naviwalkplus.map

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import java.time.LocalTime
import kotlin.math.abs

/**
 * A horizontal slider over a fixed list of items (the shade map's times, the rainfall map's time
 * steps): a track with a tick per item, a title under the items that have one, and a thumb on the
 * selected item. Dragging moves the thumb to the nearest item; releasing on a new item tells the
 * listener. Subclasses build the items from the track's start and length.
 */
abstract class BaseSliderView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /** How an item is marked on the track. */
    enum class SliderItemKind {
        LINE,
        POINT
    }

    /**
     * One selectable position: its mark, the value it stands for, its title (null for none) and
     * its x position on the track in pixels.
     */
    class SliderItem(
        val kind: SliderItemKind,
        val value: SliderItemValue,
        val title: String?,
        val position: Int,
    ) {
        sealed class SliderItemValue {
            class SliderItemTimeValue(@JvmField val time: LocalTime) : SliderItemValue()

            class SliderItemLongValue(@JvmField val longValue: Long) : SliderItemValue()
        }
    }

    /** Told the value of the item the user released the thumb on, when it changed. */
    interface ShadeChangeListener {
        fun onTimeChanged(time: SliderItem.SliderItemValue?)
    }

    private val density = resources.displayMetrics.density
    private val thumbRadius = 10f * density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.GRAY
        strokeWidth = 2f * density
    }
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.DKGRAY
        textSize = 11f * density
        textAlign = Paint.Align.CENTER
    }

    private var items: List<SliderItem> = emptyList()
    private var selectedIndex = 0
    private var indexAtDown = 0
    private var listener: ShadeChangeListener? = null

    /** The longest time ahead, in hours, the owner offers; kept for the items' builder. */
    var maxTimeOption: Int = 0
        private set

    /**
     * @param startPos x of the first item (pixels)
     * @param endPos length of the track from the first to the last item (pixels)
     */
    protected abstract fun buildItems(startPos: Int, endPos: Int): ArrayList<SliderItem>

    fun setOnTimeSliderChangeListener(listener: ShadeChangeListener?) {
        this.listener = listener
    }

    fun setMaxTimeOption(hours: Int) {
        maxTimeOption = hours
        requestLayout()
        if (width > 0) onSizeChanged(width, height, width, height)
        invalidate()
    }

    /** Puts the thumb on the item without telling the listener. */
    fun setSelectedIndex(index: Int) {
        selectedIndex = index
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val start = (paddingLeft + thumbRadius).toInt()
        val length = (w - paddingLeft - paddingRight - 2 * thumbRadius).toInt().coerceAtLeast(0)
        items = buildItems(start, length)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (items.isEmpty()) return
        val trackY = paddingTop + thumbRadius
        val first = items.first().position.toFloat()
        canvas.drawLine(first, trackY, items.last().position.toFloat(), trackY, trackPaint)
        // Where the last drawn title ends, with a gap after it: a title that would run into it is
        // left out.
        var titlesEnd = Float.NEGATIVE_INFINITY
        for (item in items) {
            val x = item.position.toFloat()
            when (item.kind) {
                SliderItemKind.LINE ->
                    canvas.drawLine(x, trackY - thumbRadius / 2, x, trackY + thumbRadius / 2, trackPaint)
                SliderItemKind.POINT -> canvas.drawCircle(x, trackY, trackPaint.strokeWidth, trackPaint)
            }
            item.title?.let {
                val half = textPaint.measureText(it) / 2
                // A title at either end of the track moves in from the view's edge, so it shows whole.
                val titleX = x.coerceAtMost(width - half).coerceAtLeast(half)
                if (titleX - half > titlesEnd) {
                    canvas.drawText(it, titleX, trackY + thumbRadius + textPaint.textSize, textPaint)
                    titlesEnd = titleX + half + textPaint.textSize / 2
                }
            }
        }
        items.getOrNull(selectedIndex)?.let {
            canvas.drawCircle(it.position.toFloat(), trackY, thumbRadius, thumbPaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (items.isEmpty()) return false
        val nearest = items.indices.minByOrNull { abs(items[it].position - event.x) } ?: return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                parent?.requestDisallowInterceptTouchEvent(true)
                indexAtDown = selectedIndex
                setSelectedIndex(nearest)
            }
            MotionEvent.ACTION_MOVE -> setSelectedIndex(nearest)
            MotionEvent.ACTION_CANCEL -> setSelectedIndex(indexAtDown)
            MotionEvent.ACTION_UP -> {
                setSelectedIndex(nearest)
                if (nearest != indexAtDown) {
                    listener?.onTimeChanged(items[nearest].value)
                }
                performClick()
            }
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()
}
