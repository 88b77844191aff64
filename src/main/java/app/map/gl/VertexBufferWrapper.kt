/*
 * Creates GL vertex buffer objects for position data and for optional colour, texture-coordinate,
 * normal and extrusion data, then wraps them in a native vertex buffer together with their handles
 * and layouts. The factory uploads each attribute through createBuffer, unbinds the array buffer
 * and builds the native object. The wrapper keeps the BufferInfo records so that draw can rewrite
 * the colour data of an existing buffer in place. The factory sets count to the vertex count,
 * which sizes the buffers at creation and also the later colour updates.
 */
package app.map.gl

import android.opengl.GLES20
import com.sysazo.components.map3.render.ndk.mapengine.NativeGL3Context
import com.sysazo.components.map3.render.ndk.mapengine.NativeGL3VertexBuffer
import com.sysazo.components.map3.render.ndk.mapengine.NativeGL3VertexBufferBuilder
import java.nio.Buffer

class VertexBufferWrapper(
    private val nativeBuffer: NativeGL3VertexBuffer?,
    override val count: Int,
    val positions: BufferInfo?,
    private val colors: BufferInfo?,
    val uvs: BufferInfo?,
    val extrusions: BufferInfo?
) : VertexBuffer {

    override val native: NativeGL3VertexBuffer?
        get() = nativeBuffer

    /**
     * Rewrites the colour buffer with new data and returns whether it did. Nothing happens and
     * false is returned when the buffer has no colour attribute, or when the new data's stride
     * differs from the one the buffer was created with.
     */
    override fun draw(graphicContext: GraphicContext, colorAttr: VertexBuffer.ColorByteAttribute): Boolean {
        var result = false
        // Copied to a local so the nullable property can be smart-cast.
        var colorBuffer = colors
        
        if (colorBuffer != null) {
            val stride = colorBuffer.stride
            val attrStride = colorAttr.stride
            
            if (stride == attrStride) {
                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, colorBuffer.vboPtr)
                // Overwrites from offset 0 for count vertices; for example, 100 vertices with
                // stride 4 replace 400 bytes. Because the strides are equal, this stays within the
                // size allocated at creation.
                GLES20.glBufferSubData(GLES20.GL_ARRAY_BUFFER, 0, count * attrStride, colorAttr.buffer)
                result = true
            }
        }

        return result
    }

    data class BufferInfo(
        val vboPtr: Int,
        val coordsPerVertex: Int,
        val stride: Int,
        val bufferType: BufferType
    ) {
        /**
         * Returns the GL type constant matching the stored element type. The when is exhaustive,
         * so a new BufferType needs a branch here.
         */
        fun getGlType(): Int {
            return when (bufferType) {
                BufferType.FLOAT -> GLES20.GL_FLOAT
                BufferType.BYTE -> GLES20.GL_BYTE
                BufferType.UNSIGNED_BYTE -> GLES20.GL_UNSIGNED_BYTE
                BufferType.SHORT -> GLES20.GL_SHORT
                BufferType.UNSIGNED_SHORT -> GLES20.GL_UNSIGNED_SHORT
                BufferType.INT -> GLES20.GL_INT
            }
        }
    }

    companion object Factory {

        fun createVertexBuffer(
            nativeGL3Context: NativeGL3Context,
            vertexCount: Int,
            position: VertexBuffer.PositionAttribute,
            color: VertexBuffer.ColorByteAttribute? = null,
            uv: VertexBuffer.TexCoordAttribute? = null,
            normal: VertexBuffer.ColorAttribute? = null,
            extrusion: VertexBuffer.NormalAttribute? = null
        ): VertexBufferWrapper {
            // Positions and normals are always stored as floats, while colours, texture
            // coordinates and extrusions use the type their attribute declares.
            val floatType = BufferType.FLOAT

            var positionInfo = createBuffer(
                vertexCount,
                position.size,
                position.stride,
                floatType,
                position.buffer
            )

            // Each absent attribute stays null, creates no GL buffer and is passed to the builder
            // as null.
            var colorInfo: BufferInfo? = null
            if (color != null) {
                colorInfo = createBuffer(
                    vertexCount,
                    color.components,
                    color.stride,
                    color.type,
                    color.buffer
                )
            }

            var uvInfo: BufferInfo? = null
            if (uv != null) {
                uvInfo = createBuffer(
                    vertexCount,
                    uv.size,
                    uv.stride,
                    uv.type,
                    uv.buffer
                )
            }

            var normalInfo: BufferInfo? = null
            if (normal != null) {
                normalInfo = createBuffer(
                    vertexCount,
                    normal.size,
                    normal.stride,
                    floatType,
                    normal.buffer
                )
            }

            var extrusionInfo: BufferInfo? = null
            if (extrusion != null) {
                extrusionInfo = createBuffer(
                    vertexCount,
                    extrusion.size,
                    extrusion.stride,
                    extrusion.type,
                    extrusion.buffer
                )
            }

            // createBuffer leaves each new buffer bound, so the array-buffer binding is cleared
            // once after all the uploads.
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)

            val nativeBuffer = NativeGL3VertexBufferBuilder.builder(vertexCount)
                .positions(positionInfo)
                .colors(colorInfo)
                .uvs(uvInfo)
                .normals(normalInfo)
                .extrusions(extrusionInfo)
                .build(nativeGL3Context)

            // normalInfo goes only to the native builder; the wrapper keeps no field for it.
            return VertexBufferWrapper(
                nativeBuffer,
                vertexCount,
                positionInfo,
                colorInfo,
                uvInfo,
                extrusionInfo
            )
        }

        fun createBuffer(
            vertexCount: Int,
            elementCount: Int,
            stride: Int,
            type: BufferType,
            buffer: Buffer
        ): BufferInfo {
            val buffers = IntArray(1)
            // Each call generates one new buffer name, so every attribute gets its own VBO.
            GLES20.glGenBuffers(1, buffers, 0)
            val vboPtr = buffers[0]

            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vboPtr)
            // The size is vertexCount times stride bytes; for example, 100 vertices with a 12-byte
            // stride upload 1200 bytes from buffer. Dynamic usage suits the later in-place colour
            // rewrites done by draw.
            GLES20.glBufferData(
                GLES20.GL_ARRAY_BUFFER,
                vertexCount * stride, // Buffer size in bytes
                buffer,
                GLES20.GL_DYNAMIC_DRAW
            )

            return BufferInfo(vboPtr, elementCount, stride, type)
        }
    }
}
