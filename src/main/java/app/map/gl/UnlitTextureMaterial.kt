package app.map.gl

import android.graphics.PointF
import app.util.CommonUtils
import com.sysazo.components.map3.render.ndk.mapengine.NativeGL3UnlitTextureMaterialInstance
import com.sysazo.components.map3.render.ndk.mapengine.NativeIMaterialInstance
import geometry.Mat4
import map.geometry.RgbaFloatColor

/**
 * Zoom level, line width, left shift and world-to-pixel scale are accepted but do nothing here.
 */
class UnlitTextureMaterial(private val nativeMaterial: NativeGL3UnlitTextureMaterialInstance) :
    TextureMaterial {

    override fun setDecimalZoomLevel(zoomLevel: Float) {
        // No-op
    }

    override fun setLineWidth(width: Float) {
        // Has no effect
    }

    /**
     * Unlike setColorMatrix, a null value is passed through to the native side.
     */
    override fun setColor(color: RgbaFloatColor?) {
        nativeMaterial.setColor(color)
    }

    override fun setMatrices(graphicContext: GraphicContext, world: Mat4?, view: Mat4?, projection: Mat4?) {
        nativeMaterial.setMatrix(world ?: identityMatrix, view ?: identityMatrix, projection ?: identityMatrix)
    }

    /**
     * A null texture changes nothing; otherwise the texture is attached natively and then passed
     * to CommonUtils.retain.
     */
    override fun setTexture(texture: Texture?) {
        if (texture != null) {
            nativeMaterial.setTexture(texture.getNative())
        }
        if (texture != null) {
            CommonUtils.retain(texture)
        }
    }

    override fun draw(graphicContext: GraphicContext) {
        nativeMaterial.draw()
    }

    /**
     * A null matrix is ignored and keeps the previous native color matrix.
     */
    override fun setColorMatrix(matrix: Mat4?) {
        if (matrix != null) {
            nativeMaterial.setColorMatrix(matrix)
        }
    }

    override fun getNative(): NativeIMaterialInstance {
        return nativeMaterial
    }

    override fun setColorOffset(color: RgbaFloatColor?) {
        nativeMaterial.setColorOffset(color)
    }

    override fun setWorldToPixelScale(worldToPixelScale: PointF) {
        // No-op
    }

    /**
     * Mesh handling matches setTexture: null is ignored; otherwise attach, then retain.
     */
    override fun setMesh(mesh: Mesh?) {
        // Set native material mesh
        if (mesh != null) {
            nativeMaterial.setMesh(mesh.getNative())
        }
        if (mesh != null) {
            DataConverterHolder.retain(mesh)
        }
    }

    override fun setLineLeftShift(shift: Float) {
        // Has no effect
    }

    companion object {
        private val identityMatrix = Mat4(0)
    }
}
