/*
 * Adapts the Material interface to a native morphing-texture material instance. Mesh, texture,
 * colors, morphing rate, matrices and draw are forwarded, while blur, opacity, depth and
 * world-to-pixel scale are ignored. Most setters skip a null argument rather than pass it on.
 * setMatrix is the exception: it substitutes the shared identity matrix for each missing one.
 */
package app.map.gl

import android.graphics.PointF
import com.sysazo.components.map3.render.ndk.mapengine.NativeGL3MorphingTextureMaterialInstance
import com.sysazo.components.map3.render.ndk.mapengine.NativeIMaterialInstance
import app.util.ensureGles3
import geometry.Mat4
import map.geometry.RgbaFloatColor

class MorphingMaterial(
    private val nativeInstance: NativeGL3MorphingTextureMaterialInstance
) : Material {

    companion object {
        /**
         * One instance is shared by every MorphingMaterial as the fallback for null matrices in
         * setMatrix, so changing it would change that fallback for all of them.
         */
        private val identityMatrix = Mat4()
    }

    override fun setMesh(mesh: Mesh?) {
        if (mesh != null) {
            // ensureGles3 runs only after the native handoff and only for a non-null mesh; a null
            // mesh leaves the native mesh as it was.
            nativeInstance.setMesh(mesh.native)
        }
        mesh?.ensureGles3()
    }

    override fun setTexture(texture: Texture?) {
        if (texture != null) {
            nativeInstance.setTexture(texture.getNative())
        }
        texture?.ensureGles3()
    }

    override fun setBlur(blur: Float) {
        // Do nothing.
    }

    override fun setOpacity(opacity: Float) {
        // Do nothing.
    }

    override fun setColor(color: RgbaFloatColor?) {
        nativeInstance.setColor(color ?: return)
    }

    override fun setWorldToPixelScale(worldToPixelScale: PointF) {
        // Do nothing.
    }

    override fun setColorOffset(colorOffset: RgbaFloatColor?) {
        nativeInstance.setColorOffset(colorOffset ?: return)
    }

    override fun setCircleColor(colorOne: RgbaFloatColor?, colorTwo: RgbaFloatColor?) {
        // Both colors are required. If either one is null, the native circle colors keep their
        // previous values.
        if (colorOne != null && colorTwo != null) {
            nativeInstance.setCircleColor(colorOne, colorTwo)
        }
    }

    override fun setDepth(depth: Float) {
        // Do nothing.
    }

    override fun setMorphingRate(fromRate: Float, toRate: Float) {
        nativeInstance.setMorphingRate(fromRate,toRate)
    }

    override fun setMatrix(
        graphicContext: GraphicContext,
        colorMatrix: Mat4?,
        matA: Mat4?,
        matB: Mat4?
    ) {
        nativeInstance.setMatrix(
            colorMatrix ?: identityMatrix,
            matA ?: identityMatrix,
            matB ?: identityMatrix
        )
    }

    override fun setColorMatrix(colorMatrix: Mat4?) {
        colorMatrix?.let { nativeInstance.setColorMatrix(it) }
    }

    override fun draw(graphicContext: GraphicContext) {
        // graphicContext is not used here; drawing relies on the state the setters have already
        // pushed into the native instance.
        nativeInstance.draw()
    }

    override fun getNative(): NativeIMaterialInstance {
        return nativeInstance
    }


}
