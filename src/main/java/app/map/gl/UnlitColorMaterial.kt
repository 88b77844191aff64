/*
 * Adapts a native unlit colour material to ColorMaterial. Colour, matrices, mesh, solid flag, line
 * settings and stencil testing are forwarded to the native instance, while zoom level,
 * world-to-pixel scale and antialiasing are ignored. draw renders with whatever the native
 * instance last received.
 */
package app.map.gl

import android.graphics.PointF
import app.util.ensureGles3
import com.sysazo.components.map3.render.ndk.mapengine.NativeGL3UnlitColorMaterialInstance
import com.sysazo.components.map3.render.ndk.mapengine.NativeIMaterialInstance
import geometry.Mat4
import map.geometry.RgbaFloatColor

class UnlitColorMaterial(private val nativeMaterial: NativeGL3UnlitColorMaterialInstance) :
    ColorMaterial {

    override fun setColor(color: RgbaFloatColor?) {
        // A null colour is skipped, leaving the previous native colour in place.
        if (color != null) {
            nativeMaterial.setColor(color)
        }
    }

    override fun setDecimalZoomLevel(zoomLevel: Float) {
        // No-op
    }

    override fun setMatrices(graphicContext: GraphicContext, world: Mat4?, view: Mat4?, projection: Mat4?) {
        // Any null matrix is replaced by the shared identityMatrix from the companion, so the
        // native call always receives three matrices.
        nativeMaterial.setMatrix(world ?: identityMatrix, view ?: identityMatrix, projection ?: identityMatrix)
    }

    override fun draw(graphicContext: GraphicContext) {
        nativeMaterial.draw()
    }

    override fun setSolid(solid: Boolean) {
        // Set native material solid
        nativeMaterial.setSolidFlag(solid)
    }

    override fun getNative(): NativeIMaterialInstance {
        return nativeMaterial
    }

    override fun setWorldToPixelScale(worldToPixelScale: PointF) {
        // No-op
    }

    fun setAntialias(enabled: Boolean) {
        // No-op
    }

    override fun setMesh(mesh: Mesh?) {
        // Set native material mesh
        if (mesh != null) {
            // The mesh is attached natively first and only then passed to ensureGles3; a null mesh
            // changes nothing.
            nativeMaterial.setMesh(mesh.native)
        }
        if (mesh != null) {
            mesh.ensureGles3()
        }
    }

    override fun setLineWidth(width: Float) {
        nativeMaterial.setLineWidth(width)
    }

    override fun setLineLeftShift(shift: Float) {
        nativeMaterial.setLineLeftShift(shift)
    }

    fun setStencilTest(enabled: Boolean) {
        nativeMaterial.setStencilTestEnable(enabled)
    }

    companion object {
        /**
         * A single instance shared by every material of this class.
         */
        private val identityMatrix = Mat4(0)
    }
}
