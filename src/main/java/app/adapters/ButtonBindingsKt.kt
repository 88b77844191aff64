/*
 * Data-binding adapters for MaterialButton. One sets the icon from a DrawableValue and, for a
 * tinted resource, gives the icon tint and the text color the same resolved color. The other sets
 * the stroke color from a ColorValue. A null value leaves the button unchanged.
 */
@file:JvmName("ButtonBindingsKt")

package app.adapters

import android.content.res.ColorStateList
import androidx.databinding.BindingAdapter
import app.style.ColorValue
import app.ui.image.DrawableValue
import com.google.android.material.button.MaterialButton

@BindingAdapter("drawableValue")
fun MaterialButton.bindDrawableValue(
    value: DrawableValue?,
) {
    value ?: return
    icon = value.resolveDrawable(context)
    if (value is DrawableValue.ResourceWithTint) {
        iconTint = value.tintColor.resolve(context).let { color ->
            ColorStateList.valueOf(color).also {
                setTextColor(color)
            }
        }
    }
}

@BindingAdapter("strokeColor")
fun MaterialButton.bindStrokeColor(
    value: ColorValue?,
) {
    val colorValue = value ?: return
    strokeColor = ColorStateList.valueOf(colorValue.resolve(context))
}
