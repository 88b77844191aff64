package app.map.gl

import com.sysazo.components.map3.render.ndk.mapengine.NativeIRenderable

/**
 * Something a map data source draws: a geometry with a material, held by the native engine as
 * native.
 */
interface Renderable {
    val native: NativeIRenderable

    fun destroy(graphicContext: GraphicContext)

    /** Whether the stroke is drawn as one solid colour (set by a stroke style). */
    fun setSolid(solid: Boolean)

    /** Whether the stroke's edges are smoothed (set by a stroke style). */
    fun setAntiAliased(antiAliased: Boolean)
}
