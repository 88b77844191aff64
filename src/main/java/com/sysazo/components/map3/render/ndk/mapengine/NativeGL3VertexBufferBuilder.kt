/*
 * Builds a native vertex buffer from existing GL buffer objects. The builder is created with a
 * capacity, and each attribute call attaches one buffer's GL name, component type, component count
 * and stride. Then `build` makes the vertex buffer for a GL3 context. All calls are chained on one
 * native builder handle, which `build` destroys once it has made the buffer.
 */
package com.sysazo.components.map3.render.ndk.mapengine

import app.map.gl.VertexBufferWrapper

/**
 * The constructor is private, so the builder is obtained through `builder(capacity)`, which
 * creates the native builder at once.
 */
class NativeGL3VertexBufferBuilder private constructor(capacity: Int) {

    /**
     * This handle refers to the native builder. Only the class itself can change it.
     */
    var instance: Long
        private set

    companion object {
        fun builder(capacity: Int): NativeGL3VertexBufferBuilder {
            return NativeGL3VertexBufferBuilder(capacity)
        }
    }

    init {
        instance = ndkCreate(capacity)
    }

    /**
     * Positions are required, unlike the other attributes, which take a nullable argument.
     */
    fun positions(buffer: VertexBufferWrapper.BufferInfo): NativeGL3VertexBufferBuilder {
        ndkPositions(instance, buffer.vboPtr, buffer.getGlType(), buffer.coordsPerVertex, buffer.stride)
        return this
    }

    /**
     * A null argument adds nothing and returns the same builder, so optional attributes can be
     * chained without checks. `uvs`, `colors` and `extrusions` work the same way.
     */
    fun normals(info: VertexBufferWrapper.BufferInfo?): NativeGL3VertexBufferBuilder {
        if (info == null) {
            return this
        }
        ndkNormals(instance, info.vboPtr, info.getGlType(), info.coordsPerVertex, info.stride)
        return this
    }

    fun uvs(info: VertexBufferWrapper.BufferInfo?): NativeGL3VertexBufferBuilder {
        if (info == null) {
            return this
        }
        ndkUvs(instance, info.vboPtr, info.getGlType(), info.coordsPerVertex, info.stride)
        return this
    }

    fun colors(info: VertexBufferWrapper.BufferInfo?): NativeGL3VertexBufferBuilder {
        if (info == null) {
            return this
        }
        ndkColors(instance, info.vboPtr, info.getGlType(), info.coordsPerVertex, info.stride)
        return this
    }

    fun extrusions(info: VertexBufferWrapper.BufferInfo?): NativeGL3VertexBufferBuilder {
        if (info == null) {
            return this
        }
        ndkExtrusions(instance, info.vboPtr, info.getGlType(), info.coordsPerVertex, info.stride)
        return this
    }

    /**
     * The native builder is destroyed right after the buffer is built. `instance` still holds its
     * old value, so the builder must not be used after `build`.
     */
    fun build(gl3Context: NativeGL3Context): NativeGL3VertexBuffer {
        val vb = ndkBuild(instance, gl3Context.instance)
        ndkDestroy(instance)
        return NativeGL3VertexBuffer(vb)
    }

    private external fun ndkCreate(capacity: Int): Long

    private external fun ndkDestroy(instance: Long): Boolean

    /**
     * The Long results of the attribute calls are not used by the Kotlin side.
     */
    private external fun ndkPositions(instance: Long, vboPtr: Int, glType: Int, coordsPerVertex: Int, stride: Int): Long

    private external fun ndkNormals(instance: Long, vboPtr: Int, glType: Int, coordsPerVertex: Int, stride: Int): Long

    private external fun ndkColors(instance: Long, vboPtr: Int, glType: Int, coordsPerVertex: Int, stride: Int): Long

    private external fun ndkExtrusions(instance: Long, vboPtr: Int, glType: Int, coordsPerVertex: Int, stride: Int): Long

    private external fun ndkUvs(instance: Long, vboPtr: Int, glType: Int, coordsPerVertex: Int, stride: Int): Long

    private external fun ndkBuild(instance: Long, gl3ContextInstance: Long): Long
}
