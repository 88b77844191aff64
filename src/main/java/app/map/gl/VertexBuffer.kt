/*
 * Describes a vertex buffer by vertex count and native handle, plus attribute holders that pair a
 * buffer with its component count and byte stride. Stride is components times bytes per component:
 * positions default to 3 floats (12), texture coordinates use 2 floats (8), and colors and normals
 * use 4 floats (16). The ByteBuffer constructor of ColorByteAttribute means 4 unsigned bytes per
 * vertex, stride 4.
 */
package app.map.gl

import com.sysazo.components.map3.render.ndk.mapengine.NativeGL3VertexBuffer
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.FloatBuffer

interface VertexBuffer {
    val count: Int
    val native: NativeGL3VertexBuffer?
    fun draw(graphicContext: GraphicContext, attribute: ColorByteAttribute): Boolean
    class PositionAttribute @JvmOverloads constructor(
        val buffer: FloatBuffer,
        val size: Int = 3,
        val stride: Int = 12
    )
    class TexCoordAttribute(
        val buffer: FloatBuffer
    ) {
        val size: Int = 2
        val stride: Int = 2 * 4
        val type = BufferType.FLOAT
    }
    class ColorAttribute(val buffer: FloatBuffer) {
        val size: Int
            get() = 4
        val stride: Int
            get() = 16
    }
    class NormalAttribute(
        val buffer: FloatBuffer
    ) {
        val size: Int
            get() = 4
        val type: BufferType
            get() = BufferType.FLOAT
        val stride: Int
            get() = 16
    }
    class ColorByteAttribute(
        val buffer: Buffer,
        val type: BufferType,
        val stride: Int
    ) {
        val components = 4
        constructor(buffer: ByteBuffer) : this(buffer, BufferType.UNSIGNED_BYTE, 4)
    }
}
