/*
 * Wraps a native dashed-line material with an unlit color. Each setter sends one parameter to the
 * native object named by `instance`, and `draw` renders with whatever was set before it. The
 * Boolean results of the native calls are not passed back to callers.
 */
package com.sysazo.components.map3.render.ndk.mapengine

import android.graphics.PointF
import map.geometry.RgbaFloatColor
import geometry.Mat4

/**
 * The class does not create or free the native material. It only forwards calls on a handle that
 * was made elsewhere.
 */
class NativeGL3UnlitColorDashMaterialInstance constructor(
        private val instance: Long
) : NativeIMaterialInstance {

    override fun getInstance(): Long {
        return instance
    }

    override fun setMesh(mesh: NativeIMesh) {
        ndkSetMesh(instance, mesh.instance)
    }

    /**
     * Each matrix is sent as its `values` float array. Model, view and projection are sent
     * separately, in that order.
     */
    override fun setMatrix(model: Mat4, view: Mat4, projection: Mat4) {
        ndkSetMatrix(instance, model.values, view.values, projection.values)
    }

    override fun setStencilTestEnable(enable: Boolean) {
        ndkSetStencilTestEnable(instance, enable)
    }

    /**
     * The `PointF` is split into its x and y scale factors, which are sent as two separate floats.
     */
    fun setWorldToPixelScale(worldToPixelScale: PointF) {
        ndkSetWorldToPixelScale(instance, worldToPixelScale.x, worldToPixelScale.y)
    }

    fun setLineWidth(width: Float) {
        ndkSetLineWidth(instance, width)
    }

    fun setLineLeftShift(shift: Float) {
        ndkSetLineLeftShift(instance, shift)
    }

    /**
     * Components 0 to 3 are passed in the native parameter order of red, green, blue and alpha, so
     * `RgbaFloatColor` must hold at least four components.
     */
    fun setColor(color: RgbaFloatColor) {
        ndkSetColor(instance, color.components[0], color.components[1], color.components[2], color.components[3])
    }

    fun setDecimalZoomLevel(zoomLevel: Float) {
        ndkSetDecimalZoomLevel(instance, zoomLevel)
    }

    /**
     * The interval array is passed on unchanged. Its length and how the native side reads it are
     * not checked here.
     */
    fun setDashIntervals(floatArray: FloatArray) {
        ndkSetDashIntervals(instance, floatArray)
    }

    fun setSolidFlag(solid: Boolean) {
        ndkSetSolidFlag(instance, solid)
    }

    /**
     * Draws using the mesh, matrices and line parameters set earlier, so those setters have to be
     * called first.
     */
    override fun draw() {
        ndkDraw(instance)
    }

    private external fun ndkSetMesh(instance: Long, meshInstance: Long): Boolean

    private external fun ndkSetMatrix(instance: Long, model: FloatArray, view: FloatArray, projection: FloatArray): Boolean

    private external fun ndkSetStencilTestEnable(instance: Long, enable: Boolean): Boolean

    private external fun ndkSetLineWidth(instance: Long, width: Float): Boolean

    private external fun ndkSetLineLeftShift(instance: Long, shift: Float): Boolean

    private external fun ndkSetWorldToPixelScale(instance: Long, worldToPixelX: Float, worldToPixelY: Float): Boolean

    private external fun ndkSetColor(instance: Long, red: Float, green: Float, blue: Float, alpha: Float): Boolean

    private external fun ndkSetDecimalZoomLevel(instance: Long, zoomLevel: Float): Boolean

    private external fun ndkSetDashIntervals(instance: Long, dashIntervals: FloatArray): Boolean

    private external fun ndkSetSolidFlag(instance: Long, enable: Boolean): Boolean

    private external fun ndkDraw(instance: Long): Boolean
}
