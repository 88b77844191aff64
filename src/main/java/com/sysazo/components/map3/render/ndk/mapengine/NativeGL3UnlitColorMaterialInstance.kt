/*
 * Wraps a native unlit solid-color line material. It forwards mesh, matrix, stencil, line-width,
 * shift, color and solid-flag settings to the native object named by `instance`. Calling `draw`
 * then renders with those settings. The results of the native calls are dropped.
 */
package com.sysazo.components.map3.render.ndk.mapengine

import map.geometry.RgbaFloatColor
import geometry.Mat4

/**
 * The handle is supplied by the caller, and this class never frees it.
 */
class NativeGL3UnlitColorMaterialInstance constructor(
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
     * Unlike the dash material, this one has no world-to-pixel scale or zoom setters. So the width
     * is passed without any of that scaling being set on this object.
     */
    fun setLineWidth(width: Float) {
        ndkSetLineWidth(instance, width)
    }

    fun setLineLeftShift(shift: Float) {
        ndkSetLineLeftShift(instance, shift)
    }

    /**
     * Components 0 to 3 are sent as red, green, blue and alpha.
     */
    fun setColor(color: RgbaFloatColor) {
        ndkSetColor(instance, color.components[0], color.components[1], color.components[2], color.components[3])
    }

    fun setSolidFlag(solid: Boolean) {
        ndkSetSolidFlag(instance, solid)
    }

    /**
     * Draws with the state that was last set on the native material.
     */
    override fun draw() {
        ndkDraw(instance)
    }

    private external fun ndkSetMesh(instance: Long, meshInstance: Long): Boolean

    private external fun ndkSetMatrix(instance: Long, model: FloatArray, view: FloatArray, projection: FloatArray): Boolean

    private external fun ndkSetStencilTestEnable(instance: Long, enable: Boolean): Boolean

    private external fun ndkSetLineWidth(instance: Long, width: Float): Boolean

    private external fun ndkSetLineLeftShift(instance: Long, shift: Float): Boolean

    private external fun ndkSetColor(instance: Long, red: Float, green: Float, blue: Float, alpha: Float): Boolean

    private external fun ndkSetSolidFlag(instance: Long, enable: Boolean): Boolean

    private external fun ndkDraw(instance: Long): Boolean
}
