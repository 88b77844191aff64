package app.map.gl

import com.sysazo.components.map3.render.ndk.mapengine.NativeIMaterialInstance

/**
 * A material the native engine draws with; getNative gives the native material instance that
 * GraphicContext.destroyMaterial frees. Line widths apply only to line materials, so the others
 * ignore setLineWidth.
 */
interface MaterialRenderable {
    fun getNative(): NativeIMaterialInstance?

    fun setLineWidth(width: Float) = Unit

    /** Line shift and zoom apply only to line materials, like widths. */
    fun setLineLeftShift(shift: Float) = Unit

    fun setDecimalZoomLevel(zoomLevel: Float) = Unit
}
