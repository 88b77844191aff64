/*
 * Describes an image as either a plain drawable resource or a resource with a tint, and is
 * Parcelable so it can be stored in bundles. Each variant resolves to a Drawable and to a Compose
 * Color against a Context.
 */
package app.ui.image

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.ui.graphics.Color
import app.style.ColorValue
import kotlinx.parcelize.Parcelize

public sealed class DrawableValue : Parcelable {
    public abstract fun resolveDrawable(context: Context): Drawable?

    public abstract fun resolveColor(context: Context): Color

    public companion object

    @Parcelize
    public data class Resource public constructor(
        @DrawableRes
        public val resId: Int,
    ) : DrawableValue() {
        override fun resolveDrawable(context: Context): Drawable? =
            AppCompatResources.getDrawable(context, resId)

        /**
         * An untinted resource has no color of its own, so it reports Color.Unspecified.
         */
        override fun resolveColor(context: Context): Color = Color.Unspecified
    }

    @Parcelize
    public data class ResourceWithTint public constructor(
        @DrawableRes
        public val resId: Int,
        public val tintColor: ColorValue,
    ) : DrawableValue() {
        override fun resolveDrawable(context: Context): Drawable? {
            // mutate() gives this drawable its own state, so the tint does not reach other
            // drawables loaded from the same resource. A missing resource returns null before any
            // tint is applied.
            val drawable = AppCompatResources.getDrawable(context, resId)?.mutate() ?: return null
            drawable.setTint(tintColor.resolve(context))
            return drawable
        }

        override fun resolveColor(context: Context): Color = Color(tintColor.resolve(context))
    }
}
