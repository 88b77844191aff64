/*
 * Binding adapters for TextView. They size compound drawables in dp, set text from a TextValue
 * (plainly, with digits emphasized, or with a line spacing multiplier), and color text and
 * drawables from a ColorValue. bindText is the shared path for plain text, and bindLineSpacing
 * sets the spacing before it delegates to bindText.
 */
@file:JvmName("TextBindingsKt")

package app.adapters

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.content.res.ColorStateList
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.databinding.BindingAdapter
import app.style.ColorValue
import app.style.TextValue

@BindingAdapter("drawableSize")
fun TextView.bindDrawableSize(dpSize: Int) {
    // dp times density gives pixels: 24 dp at density 2.0 yields 48 px. Width and height are
    // equal, so every drawable becomes square.
    val width = (dpSize * resources.displayMetrics.density).toInt()
    val height = (dpSize * resources.displayMetrics.density).toInt()
    // Bounds are set in place on each non-null drawable, in start, top, end, bottom order. Setting
    // the array back on the view makes it use the new bounds.
    compoundDrawablesRelative.map { drawable ->
        drawable?.apply {
            setBounds(0, 0, width, height)
        }
    }.toTypedArray().also { dp ->
        setCompoundDrawablesRelative(dp[0], dp[1], dp[2], dp[3])
    }
}

@BindingAdapter("drawableStartFromResource", "dpSize")
fun TextView.bindStartDrawableSize(drawable: Drawable?, dpSize: Int?) {
    drawable!!.setBounds(
        0,
        0,
        (dpSize!! * resources.displayMetrics.density).toInt(),
        (dpSize * resources.displayMetrics.density).toInt(),
    )
    // Only the start slot is replaced; top, end and bottom keep their current drawables.
    setCompoundDrawablesRelative(
        drawable,
        compoundDrawablesRelative[1],
        compoundDrawablesRelative[2],
        compoundDrawablesRelative[3],
    )
}

@BindingAdapter("numberEmphasizedStringSource", "numberEmphasizeProportion", requireAll = false)
fun TextView.bindNumberEmphasized(source: TextValue?, proportion: Float?) {
    val baseText = source?.resolve(context)

    text = baseText?.let {
        // Without a proportion, emphasized characters are drawn at 1.25 times the normal size.
        val textSize = proportion ?: 1.25f
        SpannableStringBuilder().apply {
            it.forEach { letter ->
                if (letter.isDigit() || letter.toString() == "," || letter.toString() == ".") {
                    val boldSpan = StyleSpan(Typeface.BOLD)
                    val boldSpanStartIndex = length
                    val boldSpanEndIndex = append(letter).length
                    val fontSizeSpan = RelativeSizeSpan(textSize)
                    setSpan(fontSizeSpan, length - 1, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    setSpan(boldSpan, boldSpanStartIndex, boldSpanEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                } else {
                    append(letter)
                }
            }
        }.let { builder ->
            SpannedString(builder)
        }
    }
}

@BindingAdapter("stringSource")
fun TextView.bindText(value: TextValue?) {
    text = value?.resolve(context)
}

@BindingAdapter("textAndDrawableTint")
fun TextView.bindTextAndDrawableTint(colorValue: ColorValue?) {
    colorValue ?: return

    colorValue.resolve(context).let { color ->
        setTextColor(color)
        // The same color tints the compound drawables through TextViewCompat, so the icons follow
        // the text color.
        TextViewCompat.setCompoundDrawableTintList(this, ColorStateList.valueOf(color))
    }
}

@BindingAdapter("android:textColor")
fun TextView.bindTextColor(value: ColorValue?) {
    value ?: return
    setTextColor(value.resolve(context))
}

@BindingAdapter("textValue", "lineSpacingMultiplier")
fun TextView.bindLineSpacing(value: TextValue?, multiplier: Float) {
    // The line height grows by the multiplier; the extra spacing stays as it is.
    setLineSpacing(lineSpacingExtra, multiplier)
    bindText(value)
}
