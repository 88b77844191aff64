/*
 * Binding adapters for general View properties: visibility from booleans, background and tint from
 * a ColorValue, layout size and end margin in pixels, window-inset handling, and a selectable
 * ripple as background or foreground. The inset adapters read the view's current margins or flags
 * and hand them to VerticalMarginInsetsListener or ViewInsetsUtils. The image adapters also call
 * bindLayoutWidth and bindLayoutHeight after a successful load.
 */
@file:JvmName("ViewBindingsKt")

package app.adapters

import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.R
import androidx.core.view.ViewCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.updateLayoutParams
import androidx.databinding.BindingAdapter
import app.nav.VerticalMarginInsetsListener
import app.nav.ViewInsetsUtils
import app.style.ColorValue
import app.ui.image.DrawableValue

@BindingAdapter("goneUnless")
fun View.setGoneUnless(goneUnless: Boolean) {
    // true keeps the view visible, while false makes it GONE so it takes no layout space;
    // invisibleUnless below keeps the space instead.
    isGone = goneUnless.not()
}

@BindingAdapter("invisibleUnless")
fun View.setInvisibleUnless(invisibleUnless: Boolean) {
    isInvisible = invisibleUnless.not()
}

@BindingAdapter("android:background")
fun View.bindBackgroundColor(value: ColorValue?) {
    value ?: return

    setBackgroundColor(value.resolve(context))
}

@BindingAdapter("android:layout_height")
fun View.bindLayoutHeight(height: Float) {
    updateLayoutParams<ViewGroup.LayoutParams> {
        // The Float is truncated, so 47.9 px becomes 47.
        layoutParams.height = height.toInt()
    }
}

@BindingAdapter("android:layout_marginEnd")
fun View.bindLayoutMarginEnd(marginEnd: Float) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
        this.marginEnd = marginEnd.toInt()
        // Assigning the params back to the view makes it request a new layout; changing the field
        // alone would not.
        this@bindLayoutMarginEnd.layoutParams = this
    }
}

@BindingAdapter("android:layout_width")
fun View.bindLayoutWidth(width: Float) {
    updateLayoutParams<ViewGroup.LayoutParams> {
        layoutParams.width = width.toInt()
    }
}

@BindingAdapter("insetMarginTop", "insetMarginBottom", "insetBottomNav", requireAll = false)
fun View.bindInsetMargins(
    applyTopOnNull: Boolean?,
    applyBottomOnNull: Boolean?,
    applyNavBarOnNull: Boolean?,
) {
    // Any attribute left out of the layout arrives as null and counts as false.
    val applyTop = applyTopOnNull ?: false
    val applyBottom = applyBottomOnNull ?: false
    val applyNav = applyNavBarOnNull ?: false

    // Margins are read once, when the binding runs. Layout params without margins count as 0.
    val top = (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
    val bottom = (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0

    ViewCompat.setOnApplyWindowInsetsListener(
        this,
        VerticalMarginInsetsListener(this, applyTop, top, applyBottom, bottom, applyNav),
    )
}

@BindingAdapter("insetPaddingTop", "insetPaddingBottom", "insetBottomNav", "applyEdgeToEdge", requireAll = false)
fun View.bindInsetPadding(
    applyTopOnNull: Boolean?,
    applyBottomOnNull: Boolean?,
    applyNavBarOnNull: Boolean?,
    applyTopEdgeOnNull: Boolean?,
) {
    // Unlike the other flags, applyEdgeToEdge defaults to true when absent, and it is passed on as
    // useInsetsListener.
    ViewInsetsUtils.setVerticalPaddingInsets(
        this,
        applyTopInset = applyTopOnNull ?: false,
        applyBottomInset = applyBottomOnNull ?: false,
        extraBottomSpace = applyNavBarOnNull ?: false,
        useInsetsListener = applyTopEdgeOnNull ?: true,
    )
}

@BindingAdapter("selectableItemBackgroundOrNull")
fun View.bindSelectableItemBackground(backgroundOrNull: Boolean) {
    if (backgroundOrNull) {
        TypedValue().also { outValue ->
            context.theme.resolveAttribute(R.attr.selectableItemBackground, outValue, true)
            // resolveAttribute with resolveRefs set to true yields the theme ripple's resource id,
            // which is then set as the background.
            setBackgroundResource(outValue.resourceId)
        }
    } else {
        background = null
    }
}

@BindingAdapter("selectableItemBackgroundToForegroundOrNull")
fun View.bindSelectableItemBackgroundToForeground(foregroundOrNull: Boolean) {
    context ?: return
    // The same theme ripple goes into the foreground, so it draws over the content and leaves any
    // background in place.
    foreground = if (foregroundOrNull) {
        TypedValue().let { outValue ->
            context.theme.resolveAttribute(R.attr.selectableItemBackground, outValue, true)
            outValue.resourceId
        }.let { id ->
            DrawableValue.Resource(id)
        }.resolveDrawable(context)
    } else {
        null
    }
}

@BindingAdapter("backgroundTint")
fun View.bindBackgroundTint(value: ColorValue?) {
    value ?: return
    backgroundTintList = ColorStateList.valueOf(value.resolve(context))
}
