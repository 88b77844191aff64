/*
 * Drives a native heat-spot material through a handle the caller supplies, and never creates or
 * destroys the native object itself. Besides the shared matrix, mesh, stencil and draw calls, its
 * only setting of its own is a single float weight.
 */
package com.sysazo.components.map3.render.ndk.mapengine

import geometry.Mat4

class NativeGL3HeatSpotMaterialInstance(
    private val instance: Long
) : NativeIMaterialInstance {
    override fun getInstance(): Long = instance


    override fun setMatrix(model: Mat4, view: Mat4, projection: Mat4) {
        ndkSetMatrix(instance, model.values, view.values, projection.values)
    }

    override fun setMesh(mesh: NativeIMesh) {
        ndkSetMesh(instance, mesh.instance)
    }

    /**
     * Forwarded unchanged; any clamping or meaning of out-of-range values is left to native code.
     */
    fun setWeight(weight: Float) {
        ndkSetWeight(instance, weight)
    }

    override fun setStencilTestEnable(enabled: Boolean) {
        ndkSetStencilTestEnable(instance, enabled)
    }

    override fun draw() {
        ndkDraw(instance)
    }

    private external fun ndkSetMesh(instance: Long, meshInstance: Long): Boolean
    private external fun ndkSetMatrix(instance: Long, model: FloatArray, view: FloatArray, projection: FloatArray): Boolean
    private external fun ndkSetWeight(instance: Long, weight: Float): Boolean
    private external fun ndkSetStencilTestEnable(instance: Long, enabled: Boolean): Boolean
    private external fun ndkDraw(instance: Long): Boolean
}
