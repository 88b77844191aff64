package app.map.gl

import android.opengl.GLES20

/**
 * A texture's min or mag filter; value is the GLES constant handed to the native texture.
 */
enum class FilterMode(val value: Int) {
    NEAREST(GLES20.GL_NEAREST),
    LINEAR(GLES20.GL_LINEAR),
}
