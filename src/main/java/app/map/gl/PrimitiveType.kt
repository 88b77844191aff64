package app.map.gl

import android.opengl.GLES20

/**
 * How a mesh's vertices are drawn; value is the GLES draw mode handed to the native mesh.
 */
enum class PrimitiveType(val value: Int) {
    TRIANGLES(GLES20.GL_TRIANGLES),
    TRIANGLE_FAN(GLES20.GL_TRIANGLE_FAN),
    LINE_LOOP(GLES20.GL_LINE_LOOP),
}
