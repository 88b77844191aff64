/*
 * Groups three custom text spans that replace a run of text when it is laid out and drawn.
 * BorderedSpan and RoundedTagSpan measure their text in getSize, reserving extra horizontal
 * padding. In draw they paint a rounded rectangle (an outline or a fill) and then the text inside
 * it, changing the color of the Paint they are given. DrawableTextSpan draws an image instead and
 * sets the line's font metrics to the image's height.
 */
package app.ui.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.style.DynamicDrawableSpan
import android.text.style.LineHeightSpan
import android.text.style.ReplacementSpan
import androidx.annotation.ColorInt
import java.lang.ref.WeakReference

class TextSpans {

    class BorderedSpan(val color: Int) : ReplacementSpan() {

        /**
         * Padding in pixels on each side of the text. getSize and draw must use the same value so
         * the outline fits the width that was reserved.
         */
        private val padding = 10
        override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
            paint.color = color
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = 4f;
            paint.isAntiAlias = true;

            // length of the word
            val width = paint.measureText(text, start, end)

            // 枠の上下の余白
            val marginTop = 11
            val marginBottom = 5
            // 線の角を取る
            val rx = 6f
            val ry = 6f
            // The right edge lands at x + width + 20, the full width getSize reported. For 50 px
            // of text the span is 70 px wide and the outline runs from x + 1.5 to x + 70.
            val rectF = RectF(x + 1.5f, (top + marginTop).toFloat(), x + width + padding * 2, (bottom - marginBottom).toFloat())
            canvas.drawRoundRect(rectF, rx, ry, paint)
            // 文章を上にずらす
            val marginTxt = 10
            paint.style = Paint.Style.FILL
            // The text keeps the border color and is lifted by a tenth of the box height, for
            // example 3 px for a 30 px box.
            canvas.drawText(text, start, end, x + padding, y - rectF.height() / marginTxt, paint);
        }

        override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
            return (padding + paint.measureText(text, start, end) + padding).toInt()
        }

        companion object
    }

    class RoundedTagSpan(
        val backgroundColor: Int,
        val textColor: Int
    ) : ReplacementSpan(), LineHeightSpan {

        private val tagPadding = 4

        override fun getSize(
            paint: Paint,
            text: CharSequence?,
            start: Int,
            end: Int,
            fm: Paint.FontMetricsInt?
        ): Int = (paint.measureText(text, start, end) + tagPadding + tagPadding).toInt()

        override fun draw(
            canvas: Canvas,
            text: CharSequence?,
            start: Int,
            end: Int,
            x: Float,
            top: Int,
            y: Int,
            bottom: Int,
            paint: Paint
        ) {
            paint.color = backgroundColor

            val width = paint.measureText(text, start, end)
            // The box spans the text's ascent and descent around the baseline (fixed insets from
            // the line's top and bottom left no box on a low-density screen), with 6 px corners and
            // 4 px padding on each side. For example, 50 px of text gives a 58 px tag.
            val rectangle = RectF(x, y + paint.ascent(), width + x + tagPadding * 2, y + paint.descent())

            canvas.drawRoundRect(rectangle, 6f, 6f, paint)
            paint.color = textColor

            canvas.drawText(
                text ?: "",
                start,
                end,
                x + tagPadding,
                y - rectangle.height() / 10,
                paint
            )
        }

        /**
         * Left empty, so the line height stays as the font metrics already give it.
         */
        override fun chooseHeight(
            text: CharSequence?,
            start: Int,
            end: Int,
            spanstartv: Int,
            v: Int,
            fm: Paint.FontMetricsInt?
        ) {
        }

        companion object
    }

    class DrawableTextSpan(
        private val drawable: Drawable,
        @ColorInt tint: Int?
    ) : DynamicDrawableSpan() {
        init {
            if (tint != null) {
                // The tint is applied to the passed-in Drawable instance itself, so it also shows
                // wherever else that instance is used.
                drawable.setTint(tint)
            }
        }
        // weak cache of the drawable, refilled from the strong reference when cleared
        private var cachedDrawable: WeakReference<Drawable>

        init {
            cachedDrawable = WeakReference(drawable)
        }

        override fun getSize(
            paint: Paint,
            text: CharSequence,
            start: Int,
            end: Int,
            fm: Paint.FontMetricsInt?,
        ): Int {
            val d = cachedDrawable.get() ?: drawable.also { cachedDrawable = WeakReference(it) }
            val rect = d.bounds
            // Sets the ascent to the drawable's bottom bound and allows nothing below the
            // baseline, so the image sits on the baseline. With bounds 0,0,48,48 the span is 48 px
            // wide and 48 px tall.
            fm?.also {
                it.ascent = -rect.bottom
                it.descent = 0
                it.top = it.ascent
                it.bottom = 0
            }
            return rect.right
        }


        override fun draw(
            canvas: Canvas,
            text: CharSequence,
            start: Int,
            end: Int,
            x: Float,
            top: Int,
            y: Int,
            bottom: Int,
            paint: Paint
        ) {
            val b = cachedDrawable.get() ?: drawable.also { cachedDrawable = WeakReference(it) }
            // save and restore stop the translation from affecting anything drawn after this span.
            canvas.save()
            val fontMetrics = paint.fontMetricsInt
            // Uses integer math. With bottom 100, a bounds bottom of 48, descent 10 and ascent
            // -40, this gives 100 - 22 - 30 = 48.
            val transY = bottom - (b.bounds.bottom / 2 - 2) - (fontMetrics.descent - fontMetrics.ascent / 2)
            canvas.translate(x, transY.toFloat())
            b.draw(canvas)
            canvas.restore()
        }


        override fun getDrawable(): Drawable {
            return cachedDrawable.get() ?: drawable
        }

    }

    companion object

}
