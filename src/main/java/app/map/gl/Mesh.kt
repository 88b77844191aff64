package app.map.gl

import com.sysazo.components.map3.render.ndk.mapengine.NativeGL3IndexBuffer
import com.sysazo.components.map3.render.ndk.mapengine.NativeGL3Mesh

/**
 * A drawable mesh: its vertex buffer, the native mesh built on it and an optional index buffer.
 */
interface Mesh {
    val vertexBuffer: VertexBuffer
    val native: NativeGL3Mesh
    val indexBuffer: NativeGL3IndexBuffer?
}
