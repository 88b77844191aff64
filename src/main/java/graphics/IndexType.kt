package graphics

import android.opengl.GLES20

/**
 * The element type of an index buffer; value is the GLES type handed to the native index buffer.
 */
enum class IndexType(val value: Int) {
    UNSIGNED_BYTE(GLES20.GL_UNSIGNED_BYTE),
    UNSIGNED_SHORT(GLES20.GL_UNSIGNED_SHORT),
    UNSIGNED_INT(GLES20.GL_UNSIGNED_INT),
}
