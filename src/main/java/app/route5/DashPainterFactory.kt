/*
 * Function object that gives each route category a new stroke dash painter built from the same
 * bitmap and width; the category argument is never read.
 */
package app.route5

import android.graphics.Bitmap
import com.sysazo.components.map3.render.ndk.gl.NTNvGLStrokeDashPainter
import com.sysazo.components.map3.render.ndk.gl.route.NTNvRs6RoutePaintSelector.NTRs6RouteCategory

internal class DashPainterFactory(private val bitmap: Bitmap?, private val width: Float) :
    (NTRs6RouteCategory) -> NTNvGLStrokeDashPainter? {
    override fun invoke(category: NTRs6RouteCategory): NTNvGLStrokeDashPainter? = NTNvGLStrokeDashPainter(bitmap, width)
}
