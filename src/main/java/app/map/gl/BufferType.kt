package app.map.gl

/**
 * The element type of a vertex attribute buffer; VertexBufferWrapper.BufferInfo maps it to the GLES
 * type handed to the native vertex buffer.
 */
enum class BufferType {
    FLOAT,
    BYTE,
    UNSIGNED_BYTE,
    SHORT,
    UNSIGNED_SHORT,
    INT,
}
