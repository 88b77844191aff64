/*
 * Wraps a native GLES3 mesh together with the VertexBufferWrapper it was built from.
 * MeshFactory.wrap, used by GlRenderer, accepts any VertexBuffer but throws IllegalStateException
 * unless it is a VertexBufferWrapper.
 */
package app.map.gl

import com.sysazo.components.map3.render.ndk.mapengine.NativeGL3IndexBuffer
import com.sysazo.components.map3.render.ndk.mapengine.NativeGL3Mesh

class Mesh2(
    private val nativeMesh: NativeGL3Mesh,
    primitiveType: PrimitiveType?,
    override val vertexBuffer: VertexBufferWrapper,
    indexBuffer: NativeGL3IndexBuffer?
) : Mesh {
    override val native: NativeGL3Mesh
        get() = nativeMesh

    override val indexBuffer: NativeGL3IndexBuffer?
        get() = null

    object MeshFactory {
        fun wrap(
            nativeMesh: NativeGL3Mesh,
            advanceBufferPtr: Int,
            size: Int,
            formatter: PrimitiveType?,
            vertexBuffer: VertexBuffer
        ): Mesh2 {
            check(vertexBuffer is VertexBufferWrapper) { "$vertexBuffer is not GLES3 type." }
            return Mesh2(nativeMesh, formatter, vertexBuffer, null)
        }
    }
}
