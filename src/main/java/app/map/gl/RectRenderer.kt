package app.map.gl

import android.opengl.GLES20.GL_COLOR_BUFFER_BIT
import android.opengl.GLES20.GL_COLOR_CLEAR_VALUE
import android.opengl.GLES20.GL_SCISSOR_TEST
import android.opengl.GLES20.glClear
import android.opengl.GLES20.glClearColor
import android.opengl.GLES20.glDisable
import android.opengl.GLES20.glEnable
import android.opengl.GLES20.glGetFloatv
import android.opengl.GLES20.glScissor
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera
import geometry.Mat4
import map.geometry.RgbaFloatColor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Fills an axis-aligned rectangle of the client area (pixels, origin at the top left) with a
 * colour: the corners may be given in any order, and a transform moves the rectangle by its
 * translation. The fill is a scissored clear, so the colour replaces what is there (alpha is not
 * blended) whatever the blend flag says.
 */
class RectRenderer {

    fun drawRect(
        graphicContext: GraphicContext,
        camera: NTNvProjectionCamera,
        transform: Mat4?,
        x1: Float,
        y1: Float,
        x2: Float,
        y2: Float,
        color: RgbaFloatColor,
        blend: Boolean
    ) {
        val dx = transform?.values?.get(12) ?: 0f
        val dy = transform?.values?.get(13) ?: 0f
        val left = min(x1, x2) + dx
        val right = max(x1, x2) + dx
        val top = min(y1, y2) + dy
        val bottom = max(y1, y2) + dy
        val width = (right - left).roundToInt()
        val height = (bottom - top).roundToInt()
        if (width <= 0 || height <= 0) {
            return
        }
        // GL window coordinates start at the bottom left.
        val windowY = (camera.clientHeight - bottom).roundToInt()
        glEnable(GL_SCISSOR_TEST)
        glScissor(left.roundToInt(), windowY, width, height)
        // The context's clear colour is kept and put back afterwards.
        val saved = FloatArray(4)
        glGetFloatv(GL_COLOR_CLEAR_VALUE, saved, 0)
        val c = color.components
        glClearColor(c[0], c[1], c[2], c[3])
        glClear(GL_COLOR_BUFFER_BIT)
        glClearColor(saved[0], saved[1], saved[2], saved[3])
        glDisable(GL_SCISSOR_TEST)
    }

    /** The same as drawRect. */
    fun draw(
        graphicContext: GraphicContext,
        camera: NTNvProjectionCamera,
        transform: Mat4?,
        x1: Float,
        y1: Float,
        x2: Float,
        y2: Float,
        color: RgbaFloatColor,
        blend: Boolean
    ) = drawRect(graphicContext, camera, transform, x1, y1, x2, y2, color, blend)
}
