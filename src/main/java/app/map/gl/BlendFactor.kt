package app.map.gl

import android.opengl.GLES20

/**
 * A blend factor of glBlendFunc; glValue is the GLES constant.
 */
enum class BlendFactor(val glValue: Int) {
    ONE(GLES20.GL_ONE),
    SRC_ALPHA(GLES20.GL_SRC_ALPHA),
    ONE_MINUS_SRC_ALPHA(GLES20.GL_ONE_MINUS_SRC_ALPHA),
}
