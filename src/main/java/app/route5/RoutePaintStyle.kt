/*
 * Sealed set of route drawing styles: the base supplies default width, border width and colour
 * resources, no painter selectors and one fallback category colour, and each nested object
 * overrides exactly one of these.
 */
package app.route5

import android.content.Context
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import app.style.ColorValue
import com.sysazo.components.map3.render.ndk.gl.route.NTNvRs6RoutePaintSelector
import com.sysazo.components.map3.render.ndk.gl.route.NTNvRs6RoutePaintSelector.NTRs6RouteCategory
import com.lanretix.naviwalkplus.R

sealed class RoutePaintStyle {
    @get:DimenRes
    open val lineWidthRes: Int = R.dimen.taxi_guide_on_map_side_line_default_width
    open val color: ColorValue = ColorValue.ResourceColor(R.color.app_skyblue)
    @get:DimenRes
    open val borderWidthRes: Int = R.dimen.taxi_guide_on_map_center_line_default_width
    open fun getPainters(context: Context): List<NTNvRs6RoutePaintSelector> = emptyList()
    /**
     * The base returns the same fallback colour for any category, null included.
     */
    open fun getCategoryColor(category: NTRs6RouteCategory?) = ColorValue.ResourceColor(R.color.app_mitake)

    object CategoryColorStyle : RoutePaintStyle() {
        // Maps the four named categories to their own colour resources; null or any other category
        // falls back to the same colour the base class returns.
        override fun getCategoryColor(category: NTRs6RouteCategory?) = when (category) {
            NTRs6RouteCategory.FREE -> R.color.app_route_free
            NTRs6RouteCategory.TOLL -> R.color.app_route_toll
            NTRs6RouteCategory.RESTRICTED -> R.color.app_route_restricted
            NTRs6RouteCategory.UNWARRANTED -> R.color.app_route_unwarranted
            else -> R.color.app_mitake
        }.let(ColorValue::ResourceColor)
    }

    object BitmapRouteStyle : RoutePaintStyle() {
        /**
         * Builds a new list on every call; the bitmap is null when the drawable lookup returns
         * null and is passed on as is, and getDimension resolves the dash width to pixels.
         */
        override fun getPainters(context: Context): List<NTNvRs6RoutePaintSelector> =
            listOf(
                RoutePainterSelector(
                    DashPainterFactory(
                        bitmap = ContextCompat.getDrawable(context, R.drawable.route_2_skyblue)?.toBitmap(),
                        width = context.resources.getDimension(R.dimen.route_guidance_route_dash_width)
                    )
                )
            )
    }

    companion object
}
