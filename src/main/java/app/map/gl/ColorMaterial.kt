/*
 * Redeclares MaterialRenderable's empty line width, line shift and zoom setters without bodies, so
 * every colour material must implement them itself rather than silently ignoring them.
 */
package app.map.gl

import android.graphics.PointF
import geometry.Mat4
import map.geometry.RgbaFloatColor

/**
 * A single-colour material for lines and polygons (UnlitColorMaterial).
 */
interface ColorMaterial : MaterialRenderable {
    fun setColor(color: RgbaFloatColor?)
    override fun setDecimalZoomLevel(zoomLevel: Float)
    /**
     * Each of the world, view and projection matrices may be null.
     */
    fun setMatrices(graphicContext: GraphicContext, world: Mat4?, view: Mat4?, projection: Mat4?)
    fun draw(graphicContext: GraphicContext)
    fun setSolid(solid: Boolean)
    fun setWorldToPixelScale(worldToPixelScale: PointF)
    fun setMesh(mesh: Mesh?)
    override fun setLineWidth(width: Float)
    override fun setLineLeftShift(shift: Float)
}
