/*
 * Binds a station icon into a ShapeableImageView, sizing the view and switching between circular
 * and square corners per icon kind. For the SydeLia kind a fallback drawable is shown at once, and
 * a remote numbering image loaded with Coil replaces it, with a third size and square corners,
 * when the load succeeds. The pending load is kept in the view's tag so the next bind can cancel
 * it.
 */
@file:JvmName("SydeLiaBindings")

package app.timetable.binding

import android.graphics.drawable.Drawable
import androidx.databinding.BindingAdapter
import app.adapters.bindLayoutHeight
import app.adapters.bindLayoutWidth
import app.adapters.bindDrawableValue
import app.diagram.sydelia.StationIcon
import coil.imageLoader
import coil.request.Disposable
import coil.request.ImageRequest
import coil.target.Target
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.RelativeCornerSize
import com.google.android.material.shape.ShapeAppearanceModel

/**
 * Function to enable or disable rounded corners on an image view.
 */
fun applyRoundedShape(view: ShapeableImageView, roundedCorners: Boolean) {
    // Starts from rounded corners of size zero; only the corner size below decides the visible
    // shape.
    val shapeAppearanceModel = ShapeAppearanceModel()
        .toBuilder()
        .setAllCorners(CornerFamily.ROUNDED, 0f)

    if (roundedCorners) {
        // RelativeCornerSize takes a fraction of the shorter edge, so 0.5 on a 48px square gives a
        // 24px radius, which makes the image a circle.
        shapeAppearanceModel
            .setAllCornerSizes(RelativeCornerSize(0.5f))
        view.shapeAppearanceModel = shapeAppearanceModel.build()
        view.setBackgroundResource(2131099795)
    } else {
        shapeAppearanceModel
            .setAllCornerSizes(RelativeCornerSize(0f))
        view.shapeAppearanceModel = shapeAppearanceModel.build()
        // Clears the background set by the rounded branch so a rebound view does not keep it.
        view.background = null
    }
}

@BindingAdapter(value = ["sydeLiaIcon"])
fun ShapeableImageView.bindSydeLiaIcon(uiModel: StationIcon) {
    (tag as? Disposable)?.dispose()
    // Cancels any load still pending from an earlier bind, so a late result cannot overwrite the
    // icon of a reused view.
    when (uiModel) {
        is StationIcon.PassingStation -> {
            val iconSize =
                resources.getDimension(2131166192)

            bindLayoutWidth(iconSize)
            bindLayoutHeight(iconSize)
            applyRoundedShape(this, roundedCorners = true)

            // No remote load is started here, so only the static drawable is shown.
            bindDrawableValue(uiModel.icon)
        }

        is StationIcon.SydeLia -> {
            val iconSize =
                resources.getDimension(2131166193)
            bindLayoutWidth(iconSize)
            bindLayoutHeight(iconSize)
            applyRoundedShape(this, roundedCorners = true)
            //Load the fallback icon first
            bindDrawableValue(uiModel.fallbackIcon)

            //Load the numbering icon over the fallback icon when available.
            tag = context.imageLoader.enqueue(
                request = ImageRequest.Builder(context)
                    .data(uiModel.numberingUrl)
                    .target(
                        object : Target {
                            // Runs only on a successful load, and resizes the view before showing
                            // the numbering image with square corners.
                            override fun onSuccess(result: Drawable) {
                                val iconSize = resources
                                    .getDimension(2131166191)
                                bindLayoutWidth(iconSize)
                                bindLayoutHeight(iconSize)
                                applyRoundedShape(this@bindSydeLiaIcon, roundedCorners = false)
                                this@bindSydeLiaIcon.setImageDrawable(result)
                            }
                        }
                    )
                    .build()
            )
        }
    }
}
