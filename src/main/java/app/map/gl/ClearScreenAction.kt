/*
 * Clears the current GL framebuffer when invoked. Colour and depth clearing are optional, and
 * their values are read from the shared ClearValues at call time. Stencil is always cleared to 0.
 * The chosen buffers are combined into one bit mask so that a single glClear call clears them
 * together.
 */
package app.map.gl

import android.opengl.GLES20

class ClearScreenAction(
    private val state: ClearValues,
    colorClear: Boolean,
    depthClear: Boolean
) : () -> Unit {

    private val colorClear = colorClear
    private val depthClear: Boolean
    private val stencilClear: Boolean

    init {
        this.depthClear = depthClear
        // The stencil buffer is always cleared
        this.stencilClear = true
    }

    override fun invoke() {
        // Because stencilClear is always true, this test always passes and glClear always runs.
        if ((colorClear || depthClear) || stencilClear) {
            var bits = 0

            if (colorClear) {
                val color = state.color.components
                GLES20.glClearColor(color[0], color[1], color[2], color[3])
                bits = bits or 16384
            }

            if (depthClear) {
                GLES20.glClearDepthf(state.depth)
                bits = bits or 256
            }

            if (stencilClear) {
                GLES20.glClearStencil(0)
                bits = bits or 1024
            }

            GLES20.glClear(bits)
        }
    }
}
