/*
 * Drives a native heat-map material through a handle the caller supplies, and never creates or
 * destroys the native object itself. Along with the shared matrix, mesh, stencil and draw calls,
 * it forwards a texture, a gradient color map's native handle and an overall alpha value.
 */
package com.sysazo.components.map3.render.ndk.mapengine

import geometry.Mat4

class NativeGL3HeatMapMaterialInstance(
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

    fun setGradientColorMap(colorMap: NativeLevelColorMap) {
        // Only the color map's native handle is passed, so the NativeLevelColorMap must outlive
        // its use by this material.
        ndkSetGradientColorMap(instance, colorMap.instance)
    }

    fun setAlpha(alpha: Float) {
        // The float is forwarded unchanged; no range check is done on this side.
        ndkSetAlpha(instance, alpha)
    }

    override fun setStencilTestEnable(enabled: Boolean) {
        ndkSetStencilTestEnable(instance, enabled)
    }

    override fun draw() {
        ndkDraw(instance)
    }

    private external fun ndkSetMesh(instance: Long, meshInstance: Long): Boolean
    private external fun ndkSetTexture(instance: Long, textureInstance: Long): Boolean
    private external fun ndkSetGradientColorMap(instance: Long, colorMapInstance: Long): Boolean
    private external fun ndkSetAlpha(instance: Long, alpha: Float): Boolean
    private external fun ndkSetMatrix(instance: Long, model: FloatArray, view: FloatArray, projection: FloatArray): Boolean
    private external fun ndkSetStencilTestEnable(instance: Long, enabled: Boolean): Boolean
    private external fun ndkDraw(instance: Long): Boolean
}
