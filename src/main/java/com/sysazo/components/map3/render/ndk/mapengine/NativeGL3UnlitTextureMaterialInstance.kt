/*
 * Wraps a native unlit textured material. It forwards a mesh, matrices, stencil state, a texture
 * and color settings to the native object named by `instance`. The color can be adjusted in three
 * ways: a 4x4 color matrix, an RGBA offset and a plain RGBA color. Calling `draw` renders with the
 * current settings.
 */
package com.sysazo.components.map3.render.ndk.mapengine

import map.geometry.RgbaFloatColor
import geometry.Mat4

class NativeGL3UnlitTextureMaterialInstance constructor(
        private val instance: Long
) : NativeIMaterialInstance {

    override fun getInstance(): Long {
        return instance
    }

    override fun setMesh(mesh: NativeIMesh) {
        ndkSetMesh(instance, mesh.instance)
    }

    override fun setMatrix(model: Mat4, view: Mat4, projection: Mat4) {
        ndkSetMatrix(instance, model.values, view.values, projection.values)
    }

    override fun setStencilTestEnable(enable: Boolean) {
        ndkSetStencilTestEnable(instance, enable)
    }

    /**
     * Only the texture's native handle is passed, so the texture object has to stay valid on the
     * native side until drawing is done.
     */
    fun setTexture(texture: NativeITexture2D) {
        ndkSetTexture(instance, texture.instance)
    }

    /**
     * The color matrix is sent as the `values` array of a `Mat4`, in the same form as the
     * transform matrices.
     */
    fun setColorMatrix(color: Mat4) {
        ndkSetColorMatrix(instance, color.values)
    }

    /**
     * The offset's four components are sent as red, green, blue and alpha, separately from the
     * base color that `setColor` sets.
     */
    fun setColorOffset(color: RgbaFloatColor) {
        ndkSetColorOffset(instance, color.components[0], color.components[1], color.components[2], color.components[3])
    }

    fun setColor(color: RgbaFloatColor) {
        ndkSetColor(instance, color.components[0], color.components[1], color.components[2], color.components[3])
    }

    override fun draw() {
        ndkDraw(instance)
    }

    private external fun ndkSetMesh(instance: Long, meshInstance: Long): Boolean

    private external fun ndkSetMatrix(instance: Long, model: FloatArray, view: FloatArray, projection: FloatArray): Boolean

    private external fun ndkSetStencilTestEnable(instance: Long, enable: Boolean): Boolean

    private external fun ndkSetTexture(instance: Long, textureInstance: Long): Boolean

    private external fun ndkSetColorMatrix(instance: Long, values: FloatArray): Boolean

    private external fun ndkSetColorOffset(instance: Long, red: Float, green: Float, blue: Float, alpha: Float): Boolean

    private external fun ndkSetColor(instance: Long, red: Float, green: Float, blue: Float, alpha: Float): Boolean

    private external fun ndkDraw(instance: Long): Boolean
}
