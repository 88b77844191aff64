/*
 * Declares what a material that draws a texture on a mesh is given before its draw call: colour,
 * colour matrix and offset, the world, view and projection matrices, texture, mesh and scales;
 * three members restate MaterialRenderable ones.
 */
package app.map.gl

import android.graphics.PointF
import geometry.Mat4
import map.geometry.RgbaFloatColor

/**
 * A material that draws a texture on a mesh (UnlitTextureMaterial).
 */
interface TextureMaterial : MaterialRenderable {
    override fun setDecimalZoomLevel(zoomLevel: Float)
    override fun setLineWidth(width: Float)
    fun setColor(color: RgbaFloatColor?)
    fun setMatrices(graphicContext: GraphicContext, world: Mat4?, view: Mat4?, projection: Mat4?)
    fun setTexture(texture: Texture?)
    fun draw(graphicContext: GraphicContext)
    fun setColorMatrix(matrix: Mat4?)
    fun setColorOffset(color: RgbaFloatColor?)
    fun setWorldToPixelScale(worldToPixelScale: PointF)
    fun setMesh(mesh: Mesh?)
    override fun setLineLeftShift(shift: Float)
}
