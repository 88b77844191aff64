/*
 * Adapts a native unlit texture material to TextureMaterial. Texture, mesh, colour, colour matrix,
 * colour offset and transform matrices go to the native instance, and draw renders with the latest
 * of them. Zoom level, world-to-pixel scale, line width and left shift are accepted but ignored.
 */
package app.map.gl

import android.graphics.PointF
import app.util.ensureGles3
import com.sysazo.components.map3.render.ndk.mapengine.NativeGL3UnlitTextureMaterialInstance
import com.sysazo.components.map3.render.ndk.mapengine.NativeIMaterialInstance
import geometry.Mat4
import map.geometry.RgbaFloatColor

class UnlitTextureMaterial(private val nativeMaterial: NativeGL3UnlitTextureMaterialInstance) :
    TextureMaterial {

    override fun setDecimalZoomLevel(zoomLevel: Float) {
        // No-op
    }

    override fun setLineWidth(width: Float) {
        // Has no effect
    }

    /**
     * A null colour leaves the native colour as it is.
     */
    override fun setColor(color: RgbaFloatColor?) {
        nativeMaterial.setColor(color ?: return)
    }

    override fun setMatrices(graphicContext: GraphicContext, world: Mat4?, view: Mat4?, projection: Mat4?) {
        // Null matrices fall back to the companion's identityMatrix, which is shared across
        // instances, so all three arguments always reach the native call.
        nativeMaterial.setMatrix(world ?: identityMatrix, view ?: identityMatrix, projection ?: identityMatrix)
    }

    /**
     * A null texture changes nothing; otherwise the texture is attached natively and then checked
     * to be a GLES3 texture.
     */
    override fun setTexture(texture: Texture?) {
        if (texture != null) {
            nativeMaterial.setTexture(texture.getNative())
        }
        if (texture != null) {
            texture.ensureGles3()
        }
    }

    override fun draw(graphicContext: GraphicContext) {
        nativeMaterial.draw()
    }

    override fun setColorMatrix(matrix: Mat4?) {
        // A null colour matrix keeps whatever the native instance already holds, just as a null
        // colour offset does below.
        if (matrix != null) {
            nativeMaterial.setColorMatrix(matrix)
        }
    }

    override fun getNative(): NativeIMaterialInstance {
        return nativeMaterial
    }

    override fun setColorOffset(color: RgbaFloatColor?) {
        nativeMaterial.setColorOffset(color ?: return)
    }

    override fun setWorldToPixelScale(worldToPixelScale: PointF) {
        // No-op
    }

    override fun setMesh(mesh: Mesh?) {
        // Set native material mesh
        if (mesh != null) {
            // The mesh is attached natively first and then passed to ensureGles3; a null mesh
            // leaves the native mesh unchanged.
            nativeMaterial.setMesh(mesh.native)
        }
        if (mesh != null) {
            mesh.ensureGles3()
        }
    }

    override fun setLineLeftShift(shift: Float) {
        // Has no effect
    }

    companion object {
        private val identityMatrix = Mat4(0)
    }
}
