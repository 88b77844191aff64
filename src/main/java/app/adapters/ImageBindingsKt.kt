/*
 * Binding adapters that fill an ImageView from a URL through Coil, from a DrawableValue, from a
 * drawable resource id, or set its description from a TextValue. bindImage is the hub:
 * bindTransportIcon forwards to it, and it falls back to bindDrawableValue both for an empty URL
 * and for a failed load. That makes errorDrawableValue both the placeholder and the error image. A
 * size, when given, is applied only after a load succeeds.
 */
@file:JvmName("ImageBindingsKt")

package app.adapters

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.databinding.BindingAdapter
import coil.Coil
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.target.ViewTarget
import app.style.TextValue
import app.ui.image.DrawableValue
import app.ui.routemodel.TransportIconUiModel

@BindingAdapter("imageUrl", "iconSize", "errorDrawableValue", "shouldInitializeWithNull", "withMemoryCache", requireAll = false)
fun ImageView.bindImage(
    url: String?,
    @DimenRes
    iconSize: Int? = null,
    errorDrawableValue: DrawableValue?,
    shouldInitializeWithNull: Boolean = true,
    withMemoryCache: Boolean = true,
) {
    // Clearing first keeps a reused view from showing its previous image while the new request
    // loads; passing false keeps the old image.
    if (shouldInitializeWithNull) {
        setImageDrawable(null)
    }

    if (url.isNullOrEmpty()) {
        bindDrawableValue(errorDrawableValue)
    } else {
        ImageRequest.Builder(context).apply {
            data(url)
            target(object : ViewTarget<ImageView> {
                // Tying the request to this view lets a new request for it cancel the earlier one.
                override val view: ImageView = this@bindImage

                override fun onError(error: Drawable?) {
                    bindDrawableValue(errorDrawableValue)
                }

                override fun onSuccess(result: Drawable) {
                    // iconSize is a dimension resource id, and its pixel value sets both width and
                    // height, so the loaded icon is square.
                    iconSize?.let {
                        bindLayoutWidth(resources.getDimension(it))
                        bindLayoutHeight(resources.getDimension(it))
                    }
                    setImageDrawable(result)
                }
            })
            // Only this flag depends on withMemoryCache.
            memoryCachePolicy(if (withMemoryCache) CachePolicy.ENABLED else CachePolicy.DISABLED)
        }.build().let { request ->
            Coil.imageLoader(context).enqueue(request)
        }
    }
}

@BindingAdapter("transportIcon")
fun ImageView.bindTransportIcon(transportIcon: TransportIconUiModel?) {
    transportIcon ?: return
    // Only three arguments are passed; the rest take bindImage's defaults, so the view is cleared
    // and memory caching stays on.
    bindImage(
        url = transportIcon.stationNumberingIconUrl,
        iconSize = transportIcon.iconSize,
        errorDrawableValue = transportIcon.defaultIconDrawable,
    )
}

@BindingAdapter("drawableValue")
fun ImageView.bindDrawableValue(
    value: DrawableValue?,
) {
    value ?: return
    // mutate gives this view a drawable whose state is not shared, so later tint or alpha changes
    // stay on this view.
    setImageDrawable(value.resolveDrawable(context)?.mutate())
}

@BindingAdapter("android:src")
fun ImageView.bindSrc(@DrawableRes id: Int?) {
    id?.let {
        setImageResource(it)
    }
}

@BindingAdapter("android:contentDescription")
fun ImageView.bindContentDescription(value: TextValue?) {
    value ?: return
    // A null context ends the call without touching the description.
    contentDescription = value.resolve(context ?: return)
}
