/*
 * Drives a native morphing-texture material through a handle the caller supplies, and never
 * creates or destroys the native object itself. It forwards a texture, a color, a pair of inner
 * and outer circle colors, a 4x4 color matrix with a color offset, and a pair of morphing rates,
 * along with the shared matrix, mesh, stencil and draw calls.
 */
package com.sysazo.components.map3.render.ndk.mapengine

import geometry.Mat4
import map.geometry.RgbaFloatColor

class NativeGL3MorphingTextureMaterialInstance(
    private val instance: Long
) : NativeIMaterialInstance {
    override fun getInstance(): Long = instance


    override fun setMatrix(model: Mat4, view: Mat4, projection: Mat4) {
        ndkSetMatrix(instance, model.values, view.values, projection.values)
    }

    override fun setMesh(mesh: NativeIMesh) {
        ndkSetMesh(instance, mesh.instance)
    }

    fun setTexture(texture: NativeITexture2D) {
        ndkSetTexture(instance, texture.instance)
    }

    fun setColor(color: RgbaFloatColor) {
        // Components go across in r, g, b, a order as stored. This differs from the gradation
        // material, which sends alpha first.
        ndkSetColor(instance, color.components[0], color.components[1], color.components[2], color.components[3])
    }

    /**
     * Sends eight floats: the inner color's r, g, b, a, then the outer color's r, g, b, a.
     */
    fun setCircleColor(inColor: RgbaFloatColor, outColor: RgbaFloatColor) {
        ndkSetCircleColor(
            instance,
            inColor.components[0], inColor.components[1], inColor.components[2], inColor.components[3],
            outColor.components[0], outColor.components[1], outColor.components[2], outColor.components[3],
        )
    }

    /**
     * The Mat4's raw values array is passed as the color matrix, next to the separate offset set
     * by setColorOffset.
     */
    fun setColorMatrix(color: Mat4) {
        ndkSetColorMatrix(instance, color.values)
    }

    fun setColorOffset(color: RgbaFloatColor) {
        ndkSetColorOffset(instance, color.components[0], color.components[1], color.components[2], color.components[3])
    }

    /**
     * Both rates are forwarded unchanged and always set together, so updating one means passing
     * the current value of the other.
     */
    fun setMorphingRate(morphingRate: Float, secondaryRate: Float) {
        ndkSetMorphingRate(instance, morphingRate, secondaryRate)
    }

    override fun setStencilTestEnable(enabled: Boolean) {
        ndkSetStencilTestEnable(instance, enabled)
    }

    override fun draw() {
        ndkDraw(instance)
    }

    private external fun ndkSetMesh(instance: Long, meshInstance: Long): Boolean
    private external fun ndkSetTexture(instance: Long, textureInstance: Long): Boolean
    private external fun ndkSetColor(instance: Long, red: Float, green: Float, blue: Float, alpha: Float): Boolean
    private external fun ndkSetCircleColor(instance: Long,
                                           inRed: Float, inGreen: Float, inBlue: Float, inAlpha: Float,
                                           outRed: Float, outGreen: Float, outBlue: Float, outAlpha: Float): Boolean
    private external fun ndkSetColorMatrix(instance: Long, color: FloatArray): Boolean
    private external fun ndkSetColorOffset(instance: Long, red: Float, green: Float, blue: Float, alpha: Float): Boolean
    private external fun ndkSetMatrix(instance: Long, model: FloatArray, view: FloatArray, projection: FloatArray): Boolean
    private external fun ndkSetMorphingRate(instance: Long, morphingRate: Float, secondaryRate: Float): Boolean
    private external fun ndkSetStencilTestEnable(instance: Long, enabled: Boolean): Boolean
    private external fun ndkDraw(instance: Long): Boolean
}
