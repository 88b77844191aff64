package app.map.gl

import android.opengl.GLES20

/**
 * A texture's wrap mode; value is the GLES constant handed to the native texture.
 */
enum class TextureWrap(val value: Int) {
    REPEAT(GLES20.GL_REPEAT),
    CLAMP_TO_EDGE(GLES20.GL_CLAMP_TO_EDGE),
}
