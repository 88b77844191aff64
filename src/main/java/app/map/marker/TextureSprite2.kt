/*
 * Renders a texture image as a quad sized to the image. The quad can be drawn with a
 * caller-supplied matrix, on the ground under a screen point, or in screen space with an
 * orthographic projection. Each constructor lets the TextureSprite base load the image first, then
 * builds position and UV buffers from its width, height and UV scale. draw copies those buffers
 * into the graphic context's shared cached quad and passes that mesh to the inherited draw. drawAt
 * and drawOrtho build their matrix in the context's shared cache matrix and then go through draw.
 */
package app.map.marker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.opengl.GLES20
import app.map.gl.DateTimeUtils
import app.map.gl.GraphicContext
import app.map.gl.Texture
import app.map.gl.VertexBufferWrapper
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera
import geometry.Mat4
import traffic.regulation.Anchor
import java.nio.FloatBuffer

class TextureSprite2 : TextureSprite, MarkerRenderer {

    /**
     * Filled by initBuffers, which each constructor calls after the base constructor so that
     * imageWidth and scaleX are already set.
     */
    private lateinit var vertexBuffer2: FloatBuffer
    private lateinit var uvBuffer: FloatBuffer

    constructor(context: Context, graphicContext: GraphicContext, resourceId: Int, options: TextureRegistry) : super(context, graphicContext, resourceId, options) {
        initBuffers()
    }

    constructor(graphicContext: GraphicContext, bitmap: Bitmap) : super(graphicContext, bitmap) {
        initBuffers()
    }

    constructor(graphicContext: GraphicContext, bitmap: Bitmap, options: Texture.TextureOptions) : super(graphicContext, bitmap, options) {
        initBuffers()
    }


    /**
     * Reports the unscaled image size.
     */
    override fun getWidth(): Int {
        return imageWidth
    }

    override fun getHeight(): Int {
        return imageHeight
    }

    override fun draw(graphicContext: GraphicContext, camera: NTNvProjectionCamera, matrix: Mat4) {

        // The cached quad is shared with other sprites, so its buffers are rewritten right before
        // the draw that uses them.
        val mesh = graphicContext.cachedQuad

        val positionData = mesh.vertexBuffer as VertexBufferWrapper
        val positions = vertexBuffer2
        positionData.positions?.let {
            // Uploads only when the strides match this sprite's layout: 12 bytes (3 floats) per
            // position and 8 bytes (2 floats) per UV.
            if (it.stride == 3 * 4) {
                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, it.vboPtr)
                GLES20.glBufferSubData(GLES20.GL_ARRAY_BUFFER, 0, positionData.count * it.stride, positions)
            }
        }

        val uvData = mesh.vertexBuffer as VertexBufferWrapper
        val texCoords = uvBuffer
        uvData.uvs?.let {
            if (it.stride == 4 * 2) {
                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, it.vboPtr)
                GLES20.glBufferSubData(GLES20.GL_ARRAY_BUFFER, 0, uvData.count * it.stride, texCoords)
            }
        }

        // Calls the inherited four-argument draw with the freshly filled mesh.
        draw(graphicContext, camera, matrix, mesh)
    }

    override fun project(anchor: Anchor?): PointF {
        var width = imageWidth.toFloat()
        var height = imageHeight.toFloat()
        // The default is the bottom-right corner (width, height), which both BOTTOM_RIGHT and a
        // null anchor keep. Each branch overrides only the coordinates that differ, e.g. TOP_RIGHT
        // sets only y to 0.
        var x = width
        var y = height
        when (anchor) {
            Anchor.TOP_LEFT -> {
                x = 0.0f
                y = 0.0f
            }
            Anchor.TOP -> {
                x = width / 2.0f
                y = 0.0f
            }
            Anchor.TOP_RIGHT -> y = 0.0f
            Anchor.LEFT -> {
                x = 0.0f
                y = height / 2.0f
            }
            Anchor.CENTER -> {
                x = width / 2.0f
                y = height / 2.0f
            }
            Anchor.RIGHT -> y = height / 2.0f
            Anchor.BOTTOM_LEFT -> x = 0.0f
            Anchor.BOTTOM -> x = width / 2.0f
            else -> {}
        }

        return PointF(x, y)
    }

    fun drawAt(graphicContext: GraphicContext, camera: NTNvProjectionCamera, x: Float, y: Float, rotation: Float) {

        val width = imageWidth.toFloat()
        val height = imageHeight.toFloat()
        val pos = camera.clientToGround(PointF(x, y))

        camera.setProjectionPerspective()

        val mat = graphicContext.cache
        // The cache matrix belongs to the graphic context, so it is reset and rebuilt on every
        // call. The steps translate to the ground point, rotate, then shift by half the image size
        // so the image turns about its center, e.g. a 64x32 image is shifted by (-32, -16).
        mat.reset()
        mat.translate(pos.x, pos.y)
        mat.rotate(rotation, -1.0f)
        mat.translate(-width / 2.0f, -height / 2.0f)

        draw(graphicContext, camera, mat)
    }

    fun drawOrtho(graphicContext: GraphicContext, camera: NTNvProjectionCamera, x: Float, y: Float, rotation: Float) {

        val width = imageWidth.toFloat()
        val height = imageHeight.toFloat()

        // Unlike drawAt, x and y are used directly as orthographic coordinates, without conversion
        // to the ground.
        camera.setProjectionOrtho2D()

        val mat = graphicContext.cache
        mat.reset()
        mat.translate(x, y)
        mat.rotate(rotation, -1.0f)
        mat.translate(-width / 2.0f, -height / 2.0f)

        draw(graphicContext, camera, mat)
    }

    fun initBuffers() {
        // The buffers start from the zeroed companion arrays and are then filled with this
        // sprite's own sizes.
        vertexBuffer2 = DateTimeUtils.toFloatBuffer(QUAD_VERTICES)
        uvBuffer = DateTimeUtils.toFloatBuffer(QUAD_UVS)
        fillBuffers()
    }

    private fun fillBuffers() {
        // Corners are (0,0), (0,h), (w,h) and (w,0), and the UVs in the same order reach up to
        // scaleX and scaleY, so only that fraction of the texture is sampled.
        val w = imageWidth.toFloat()
        val h = imageHeight.toFloat()

        // X, Y, Z
        vertexBuffer2.put(0, 0.0f).put(1, 0.0f).put(2, 0.0f)
        vertexBuffer2.put(3, 0.0f).put(4, h).put(5, 0.0f)
        vertexBuffer2.put(6, w).put(7, h).put(8, 0.0f)
        vertexBuffer2.put(9, w).put(10, 0.0f).put(11, 0.0f)

        // U, V
        uvBuffer.put(0, 0.0f).put(1, 0.0f)
        uvBuffer.put(2, 0.0f).put(3, scaleY)
        uvBuffer.put(4, scaleX).put(5, scaleY)
        uvBuffer.put(6, scaleX).put(7, 0.0f)
    }


    override fun setAlpha(alpha: Float) {
        // Stores the value in the inherited alpha field; nothing is uploaded here.
        this.alpha = alpha
    }


    companion object {
        private val QUAD_VERTICES = FloatArray(12)
        private val QUAD_UVS = FloatArray(8)
    }
}
