package app.map.gl

import com.sysazo.components.map3.render.ndk.mapengine.NativeIRenderable
import com.sysazo.components.map3.render.ndk.mapengine.NativeLineRenderable

/**
 * A line renderable: geometry drawn with material at priority. The per-vertex colours, per-line
 * widths, caps and arrows are set on nativeRenderable.
 */
class CongestionRenderableWrapper(
    val geometry: LineGeometry,
    val material: MaterialRenderable,
    priority: Long
) : Renderable {

    val nativeRenderable = NativeLineRenderable(geometry.getNative(), material.getNative()!!, priority)

    override val native: NativeIRenderable
        get() = nativeRenderable

    override fun destroy(graphicContext: GraphicContext) {
        nativeRenderable.dispose(graphicContext.getNativeContext())
        nativeRenderable.destroy()
    }

    override fun setSolid(solid: Boolean) {
        (material as? ColorMaterial)?.setSolid(solid)
    }

    /** The native line renderable has no anti-aliasing switch. */
    override fun setAntiAliased(antiAliased: Boolean) {
    }
}
