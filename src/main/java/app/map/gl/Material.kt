package app.map.gl

import android.graphics.PointF
import geometry.Mat4
import map.geometry.RgbaFloatColor

/**
 * A textured material drawn on a mesh, with colour, blur, opacity and morphing between two shapes
 * (MorphingMaterial).
 */
interface Material : MaterialRenderable {
    fun setMesh(mesh: Mesh?)
    fun setTexture(texture: Texture?)
    fun setBlur(blur: Float)
    fun setOpacity(opacity: Float)
    fun setColor(color: RgbaFloatColor?)
    fun setWorldToPixelScale(worldToPixelScale: PointF)
    fun setColorOffset(colorOffset: RgbaFloatColor?)
    fun setCircleColor(colorOne: RgbaFloatColor?, colorTwo: RgbaFloatColor?)
    fun setDepth(depth: Float)
    fun setMorphingRate(fromRate: Float, toRate: Float)
    fun setMatrix(graphicContext: GraphicContext, colorMatrix: Mat4?, matA: Mat4?, matB: Mat4?)
    fun setColorMatrix(colorMatrix: Mat4?)
    fun draw(graphicContext: GraphicContext)
}
