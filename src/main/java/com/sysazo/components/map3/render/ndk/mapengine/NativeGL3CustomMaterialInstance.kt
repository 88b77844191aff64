/*
 * Wraps a native material built from a vertex and a fragment shader, and forwards matrices, mesh,
 * stencil state, uniform-style parameters, textures and named vertex buffers to it through a
 * single Long handle. The handle is created once, when the object is built, and every later call
 * passes it as the first argument to a matching external function. A caller sets the mesh,
 * matrices, parameters and textures first, then calls draw or drawWith. destroy releases the
 * native side and should come last. The Boolean results of the native calls are not passed on to
 * the caller.
 */
package com.sysazo.components.map3.render.ndk.mapengine

import geometry.Mat4

class NativeGL3CustomMaterialInstance(
    val vertexShader: NativeGL3Shader,
    val fragmentShader: NativeGL3Shader
) : NativeIMaterialInstance {

    /**
     * Created from the two shader handles as soon as the object is constructed, so both shaders
     * must already hold valid native instances at that point; the value never changes afterwards.
     */
    private val instance: Long = ndkCreate(vertexShader.instance, fragmentShader.instance)

    override fun getInstance(): Long = instance

    override fun setMatrix(model: Mat4, view: Mat4, projection: Mat4) {
        // Each Mat4 is passed as its raw values array, in the order model, view, projection.
        ndkSetMatrix(instance, model.values, view.values, projection.values)
    }

    override fun setMesh(mesh: NativeIMesh) {
        ndkSetMesh(instance, mesh.instance)
    }

    override fun setStencilTestEnable(enabled: Boolean) {
        ndkSetStencilTestEnable(instance, enabled)
    }

    override fun draw() {
        ndkDraw(instance)
    }

    /**
     * Draws once with any mix of named vertex buffers, where each name is a string key handed to
     * the native side. A null argument is skipped, so the call with no arguments is the same as a
     * plain draw. For example, drawWith(positionBuffer = "p", uvBuffer = "t") binds "p" as the
     * position buffer and "t" as the uv buffer, draws, then unbinds "p" and then "t".
     */
    fun drawWith(
        positionBuffer: String? = null,
        colorBuffer: String? = null,
        uvBuffer: String? = null,
        normalBuffer: String? = null,
        extrusionBuffer: String? = null
    ) {
        // Binds each given buffer in a fixed order: position, color, uv, normal, extrusion. Each
        // kind has its own native bind call.
        positionBuffer?.let { ndkBindPositionBuffer(instance, it) }
        colorBuffer?.let { ndkBindColorBuffer(instance, it) }
        uvBuffer?.let { ndkBindUvBuffer(instance, it) }
        normalBuffer?.let { ndkBindNormalBuffer(instance, it) }
        extrusionBuffer?.let { ndkBindExtrusionBuffer(instance, it) }

        ndkDraw(instance)

        // Every buffer bound above is released through the one unbind call, keyed only by name.
        // This leaves the material without these bindings for the next draw.
        positionBuffer?.let { ndkUnbindBuffer(instance, it) }
        colorBuffer?.let { ndkUnbindBuffer(instance, it) }
        uvBuffer?.let { ndkUnbindBuffer(instance, it) }
        normalBuffer?.let { ndkUnbindBuffer(instance, it) }
        extrusionBuffer?.let { ndkUnbindBuffer(instance, it) }
    }

    fun setParameter1f(name: String, x: Float) {
        ndkSetParameter1f(instance, name, x)
    }

    fun setParameter1i(name: String, x: Int) {
        ndkSetParameter1i(instance, name, x)
    }

    fun setParameter2f(name: String, x: Float, y: Float) {
        ndkSetParameter2f(instance, name, x, y)
    }

    fun setParameter2i(name: String, x: Int, y: Int) {
        ndkSetParameter2i(instance, name, x, y)
    }

    fun setParameter3f(name: String, x: Float, y: Float, z: Float) {
        ndkSetParameter3f(instance, name, x, y, z)
    }

    fun setParameter3i(name: String, x: Int, y: Int, z: Int) {
        ndkSetParameter3i(instance, name, x, y, z)
    }

    fun setParameter4f(name: String, x: Float, y: Float, z: Float, w: Float) {
        ndkSetParameter4f(instance, name, x, y, z, w)
    }

    fun setParameter4i(name: String, x: Int, y: Int, z: Int, w: Int) {
        ndkSetParameter4i(instance, name, x, y, z, w)
    }

    /**
     * Uses texture unit 0; calling this twice with different names overwrites the same unit unless
     * the other overload is given a distinct unit.
     */
    fun bindTexture(name: String, texture: NativeITexture2D) {
        bindTexture(name, texture, 0)
    }

    fun bindTexture(name: String, texture: NativeITexture2D, unit: Int) {
        ndkBindTexture(instance, name, texture.instance, unit)
    }

    /**
     * Releases unit 0 only, matching the single-unit bindTexture overload; textures bound to other
     * units need unbindTexture(unit).
     */
    fun unbindTexture() {
        unbindTexture(0)
    }

    fun unbindTexture(unit: Int) {
        ndkUnbindTexture(instance, unit)
    }

    /**
     * The handle field is not cleared, so any call made after this one still passes the released
     * handle to native code.
     */
    fun destroy() {
        ndkDestroy(instance)
    }

    private external fun ndkCreate(vertex: Long, fragment: Long): Long
    private external fun ndkSetMesh(instance: Long, meshInstance: Long): Boolean
    private external fun ndkSetMatrix(
        instance: Long, model: FloatArray, view: FloatArray, projection: FloatArray
    ): Boolean
    private external fun ndkSetParameter1i(instance: Long, name: String, x: Int): Boolean
    private external fun ndkSetParameter2i(instance: Long, name: String, x: Int, y: Int): Boolean
    private external fun ndkSetParameter3i(instance: Long, name: String, x: Int, y: Int, z: Int): Boolean
    private external fun ndkSetParameter4i(instance: Long, name: String, x: Int, y: Int, z: Int, w: Int): Boolean
    private external fun ndkSetParameter1f(instance: Long, name: String, x: Float): Boolean
    private external fun ndkSetParameter2f(instance: Long, name: String, x: Float, y: Float): Boolean
    private external fun ndkSetParameter3f(instance: Long, name: String, x: Float, y: Float, z: Float): Boolean
    private external fun ndkSetParameter4f(instance: Long, name: String, x: Float, y: Float, z: Float, w: Float): Boolean
    private external fun ndkBindTexture(
        instance: Long, name: String, textureInstance: Long, unit: Int
    ): Boolean
    private external fun ndkUnbindTexture(instance: Long, unit: Int): Boolean
    private external fun ndkBindPositionBuffer(instance: Long, name: String): Boolean
    private external fun ndkBindColorBuffer(instance: Long, name: String): Boolean
    private external fun ndkBindUvBuffer(instance: Long, name: String): Boolean
    private external fun ndkBindExtrusionBuffer(instance: Long, name: String): Boolean
    private external fun ndkBindNormalBuffer(instance: Long, name: String): Boolean
    private external fun ndkUnbindBuffer(instance: Long, buffer: String): Boolean
    private external fun ndkSetStencilTestEnable(instance: Long, enabled: Boolean): Boolean
    private external fun ndkDraw(instance: Long): Boolean
    private external fun ndkDestroy(instance: Long): Boolean

}
