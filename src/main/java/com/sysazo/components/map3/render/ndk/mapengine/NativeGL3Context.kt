/*
 * Owns a native graphics context and creates, wraps and destroys native textures, meshes, index
 * buffers and material instances through it. Constructing the object loads the MapEngine library
 * and then creates the context. Each create or wrap method passes this context's handle plus plain
 * ints to native code and wraps the returned handle in a typed Kotlin object. Each destroy method
 * hands an object's handle back. Enum arguments cross as their value fields. After destroy the
 * handle is 0, and any later call passes 0 to the native side.
 */
package com.sysazo.components.map3.render.ndk.mapengine

import graphics.IndexType
import app.map.gl.PrimitiveType
import app.map.gl.Texture

class NativeGL3Context : NativeGraphicContext {

    /**
     * Native context handle: 0 until ndkCreate returns, and 0 again after destroy.
     */
    private var instance: Long = 0L

    override fun getInstance(): Long = instance

    init {
        // The library must be loaded before the first external call, so this comes ahead of
        // ndkCreate.
        System.loadLibrary("MapEngine")
        instance = ndkCreate()
    }

    //region JNI メソッド名のみ宣言

    private external fun ndkCreate(): Long

    private external fun ndkCreateEmptyTexture2D(instance: Long, width: Int, height: Int, wrapS: Int, wrapT: Int, minFilter: Int, magFilter: Int): Long

    private external fun ndkCreateGradationTextureMaterialInstance(instance: Long): Long

    private external fun ndkCreateHeatMapMaterialInstance(instance: Long): Long

    private external fun ndkCreateHeatSpotMaterialInstance(instance: Long): Long

    private external fun ndkCreateMesh(instance: Long, first: Int, count: Int, primitiveType: Int, vertexBuffer: Long, indexBuffer: Long): Long

    private external fun ndkCreateMorphingTextureMaterialInstance(instance: Long): Long

    private external fun ndkCreateUnlitColorDashMaterialInstance(instance: Long): Long

    private external fun ndkCreateUnlitColorMaterialInstance(instance: Long): Long

    private external fun ndkCreateUnlitTextureMaterialInstance(instance: Long): Long

    private external fun ndkDestroy(instance: Long): Boolean

    private external fun ndkDestroyIndexBuffer(instance: Long, indexBuffer: Long): Boolean

    private external fun ndkDestroyMaterialInstance(instance: Long, materialInstance: Long): Long

    private external fun ndkDestroyMesh(instance: Long, mesh: Long): Boolean

    private external fun ndkDestroyTexture(instance: Long, texture: Long): Boolean

    private external fun ndkDestroyVertexBuffer(instance: Long, vertexBuffer: Long): Boolean

    private external fun ndkRefresh(instance: Long): Boolean

    private external fun ndkUnload(instance: Long): Boolean

    private external fun ndkWrapIndexBuffer(instance: Long, first: Int, count: Int, type: Int, stride: Int, size: Int): Long

    private external fun ndkWrapTexture2D(instance: Long, width: Int, height: Int, texId: Int, wrapS: Int, wrapT: Int, minFilter: Int, magFilter: Int): Long

    //endregion

    fun createEmptyTexture(width: Int, height: Int, options: Texture.TextureOptions): NativeGL3Texture2D {
        // Texture options cross as four ints in the order wrapS, wrapT, minFilter, magFilter, the
        // same order wrapTexture2D uses.
        return NativeGL3Texture2D(ndkCreateEmptyTexture2D(instance, width, height, options.wrapS.value, options.wrapT.value, options.minFilter.value, options.magFilter.value))
    }

    fun createGradationTextureMaterialInstance(): NativeGL3GradationTextureMaterialInstance {
        return NativeGL3GradationTextureMaterialInstance(ndkCreateGradationTextureMaterialInstance(instance))
    }

    fun createHeatMapMaterialInstance(): NativeGL3HeatMapMaterialInstance {
        return NativeGL3HeatMapMaterialInstance(ndkCreateHeatMapMaterialInstance(instance))
    }

    fun createHeatSpotMaterialInstance(): NativeGL3HeatSpotMaterialInstance {
        return NativeGL3HeatSpotMaterialInstance(ndkCreateHeatSpotMaterialInstance(instance))
    }

    fun createMesh(count: Int, primitive: PrimitiveType, vertexBuffer: NativeIVertexBuffer, indexBuffer: NativeIIndexBuffer): NativeGL3Mesh {
        // Indexed mesh: first is fixed at 0, and count is passed together with the index buffer's
        // handle.
        return NativeGL3Mesh(ndkCreateMesh(instance, 0, count, primitive.value, vertexBuffer.instance, indexBuffer.instance))
    }

    fun createMesh(first: Int, count: Int, primitive: PrimitiveType, vertexBuffer: NativeIVertexBuffer): NativeGL3Mesh {
        // Non-indexed mesh: the caller's first is passed, and 0L takes the place of an index
        // buffer handle.
        return NativeGL3Mesh(ndkCreateMesh(instance, first, count, primitive.value, vertexBuffer.instance, 0L))
    }

    fun createMorphingTextureMaterialInstance(): NativeGL3MorphingTextureMaterialInstance {
        return NativeGL3MorphingTextureMaterialInstance(ndkCreateMorphingTextureMaterialInstance(instance))
    }

    fun createUnlitColorDashMaterialInstance(): NativeGL3UnlitColorDashMaterialInstance {
        return NativeGL3UnlitColorDashMaterialInstance(ndkCreateUnlitColorDashMaterialInstance(instance))
    }

    fun createUnlitColorMaterialInstance(): NativeGL3UnlitColorMaterialInstance {
        return NativeGL3UnlitColorMaterialInstance(ndkCreateUnlitColorMaterialInstance(instance))
    }

    fun createUnlitTextureMaterialInstance(): NativeGL3UnlitTextureMaterialInstance {
        return NativeGL3UnlitTextureMaterialInstance(ndkCreateUnlitTextureMaterialInstance(instance))
    }

    /**
     * Frees the native context, then zeroes the handle so getInstance reports 0.
     */
    fun destroy() {
        ndkDestroy(instance)
        instance = 0L
    }

    fun destroyIndexBuffer(indexBuffer: NativeIIndexBuffer) {
        ndkDestroyIndexBuffer(instance, indexBuffer.instance)
    }

    fun destroyMaterialInstance(materialInstance: NativeIMaterialInstance) {
        // The native call returns a Long, which is dropped here, unlike the Boolean results of the
        // other destroy calls.
        ndkDestroyMaterialInstance(instance, materialInstance.instance)
    }

    fun destroyMesh(mesh: NativeIMesh) {
        ndkDestroyMesh(instance, mesh.instance)
    }

    fun destroyTexture(texture: NativeITexture2D) {
        ndkDestroyTexture(instance, texture.instance)
    }

    fun destroyVertexBuffer(vertexBuffer: NativeIVertexBuffer) {
        ndkDestroyVertexBuffer(instance, vertexBuffer.instance)
    }

    fun refresh() {
        ndkRefresh(instance)
    }

    /**
     * unload and refresh both forward to native code and drop its boolean result. The handle is
     * left unchanged.
     */
    fun unload() {
        ndkUnload(instance)
    }

    fun wrapIndexBuffer(first: Int, count: Int, type: IndexType, stride: Int, size: Int): NativeGL3IndexBuffer {
        // IndexType crosses as its value field. first, count, stride and size go to native code
        // unchanged.
        return NativeGL3IndexBuffer(ndkWrapIndexBuffer(instance, first, count, type.value, stride, size))
    }

    fun wrapTexture2D(width: Int, height: Int, texId: Int, options: Texture.TextureOptions): NativeGL3Texture2D {
        // texId is passed to the native side together with the size and the four option ints.
        return NativeGL3Texture2D(ndkWrapTexture2D(instance, width, height, texId, options.wrapS.value, options.wrapT.value, options.minFilter.value, options.magFilter.value))
    }

}
