/*
 * Draws a TextureSprite through a morphing material on a small square quad whose side scales with
 * display density, adding a circle-color pair and a morphing rate derived from scale. create
 * builds the sprite and fills three CPU-side buffers: quad positions, per-vertex extrusion values
 * and UVs. draw uploads those buffers into the shared cached quad's vertex buffers and then hands
 * the mesh and material to the target. Width, height and anchor projection pass the target's size
 * through Formatting.scaleFrom, using the quad size and the current scale. prepare prepares the
 * target and releases the material, after which draw skips the material step.
 */
package app.map.marker

import android.graphics.PointF
import android.opengl.GLES20
import app.map.gl.DateTimeUtils
import app.map.gl.GraphicContext
import app.map.gl.Material
import app.map.gl.VertexBufferWrapper
import app.util.Formatting
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera
import geometry.Mat4
import map.geometry.RgbaFloatColor
import traffic.regulation.Anchor
import java.nio.FloatBuffer
import kotlin.math.pow

class AnchoredSprite(val target: TextureSprite, var material: Material?) : MarkerRenderer {


    /**
     * Side length of the quad in pixels. It stays zero until create sets it to 12 times display
     * density, e.g. 24 at density 2.
     */
    var size: Float = 0.0f
    val positionBuffer: FloatBuffer
    val colorBuffer: FloatBuffer
    val uvBuffer: FloatBuffer
    /**
     * Used as the first morphing-rate argument in draw and as the factor passed to scaleFrom in
     * getWidth, getHeight and project.
     */
    var scale: Float = 1.0f
    var colorOne = RgbaFloatColor(-65536)
    var colorTwo: RgbaFloatColor

    companion object TextureFactory {
        fun create(graphicContext: GraphicContext, target: TextureSprite): AnchoredSprite {
            val material0 = graphicContext.createMorphingTextureMaterial()
            val sprite = AnchoredSprite(target, material0)
            sprite.size = 12.0f * graphicContext.displayDensity

            val verticeBuffer = sprite.positionBuffer
            // Sets the quad corners (0,0), (0,size), (size,size) and (size,0) with Z of 0; at size
            // 24 this is a 24-by-24 square. The extrusion values and UVs below follow the same
            // corner order.
            verticeBuffer.put(0, 0.0f).put(1, 0.0f).put(2, 0.0f)
            verticeBuffer.put(3, 0.0f).put(4, sprite.size).put(5, 0.0f)
            verticeBuffer.put(6, sprite.size).put(7, sprite.size).put(8, 0.0f)
            verticeBuffer.put(9, sprite.size).put(10, 0.0f).put(11, 0.0f)

            val textureWidth = target.imageWidth.toFloat()
            val textureHeight = target.imageHeight.toFloat()
            val colorBuffer = sprite.colorBuffer
            // Four floats per vertex, uploaded as extrusions in draw. The first two hold the
            // texture size minus size, e.g. a 64x64 image with size 24 gives 40 at the far
            // corners, and the last two are 0 and 1.
            colorBuffer.put(0, 0.0f).put(1, 0.0f).put(2, 0.0f).put(3, 1.0f)
            colorBuffer.put(4, 0.0f).put(5, textureHeight - sprite.size).put(6, 0.0f).put(7, 1.0f)
            colorBuffer.put(8, textureWidth - sprite.size).put(9, textureHeight - sprite.size).put(10, 0.0f).put(11, 1.0f)
            colorBuffer.put(12, textureWidth - sprite.size).put(13, 0.0f).put(14, 0.0f).put(15, 1.0f)

            // UVs run from 0 to the target's scaleX and scaleY rather than to 1, so only that
            // fraction of the texture is sampled.
            val u = target.scaleX
            val v = target.scaleY
            val uvBuffer = sprite.uvBuffer
            uvBuffer.put(0, 0.0f).put(1, 0.0f)
            uvBuffer.put(2, 0.0f).put(3, v)
            uvBuffer.put(4, u).put(5, v)
            uvBuffer.put(6, u).put(7, 0.0f)

            return sprite
        }
    }

    /**
     * The buffers hold 12, 16 and 8 floats, which is 4 vertices times 3, 4 and 2 components,
     * matching the stride checks in draw.
     */
    init {
        colorTwo = RgbaFloatColor(-1)

        val positionCoords = FloatArray(12)
        this.positionBuffer = DateTimeUtils.toFloatBuffer(positionCoords)

        val colorCoords = FloatArray(16)
        this.colorBuffer = DateTimeUtils.toFloatBuffer(colorCoords)

        val uvCoords = FloatArray(8)
        this.uvBuffer = DateTimeUtils.toFloatBuffer(uvCoords)
    }

    override fun getWidth(): Int {
        // Passes the target width with size as both the second and fourth argument and the current
        // scale. toInt truncates the float result toward zero.
        return Formatting.scaleFrom(target.getWidth().toFloat(), this.size, this.scale, this.size).toInt()
    }

    override fun getHeight(): Int {
        return Formatting.scaleFrom(target.getHeight().toFloat(), this.size, this.scale, this.size).toInt()
    }

    override fun prepare(graphicContext: GraphicContext) {
        target.prepare(graphicContext)
        // The material is destroyed and the reference cleared, so draw's material block does
        // nothing until a material is assigned again.
        graphicContext.destroyMaterial(this.material)
        this.material = null
    }

    override fun draw(graphicContext: GraphicContext, camera: NTNvProjectionCamera, matrix: Mat4) {
        // The cached quad is shared, and its buffers are overwritten on every draw, so the uploads
        // and the target draw below must stay together.
        val mesh = graphicContext.cachedQuad

        val positionData = mesh.vertexBuffer as VertexBufferWrapper
        positionData.positions?.let {
            // Uploads only when the position VBO holds 3 floats (12 bytes) per vertex; otherwise
            // the VBO is left untouched. The byte count is vertex count times stride, e.g. 4 × 12
            // = 48, the whole 12-float buffer.
            if (it.stride == 3 * 4) {
                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, it.vboPtr)
                GLES20.glBufferSubData(GLES20.GL_ARRAY_BUFFER, 0, positionData.count * it.stride, this.positionBuffer)
            }
        }

        val extrusionData = mesh.vertexBuffer as VertexBufferWrapper
        extrusionData.extrusions?.let {
            // Extrusions must be 4 floats (16 bytes) per vertex to match colorBuffer's layout.
            if (it.stride == 4 * 4) {
                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, it.vboPtr)
                GLES20.glBufferSubData(GLES20.GL_ARRAY_BUFFER, 0, extrusionData.count * it.stride, this.colorBuffer)
            }
        }

        val uvData = mesh.vertexBuffer as VertexBufferWrapper
        uvData.uvs?.let {
            // UVs must be 2 floats (8 bytes) per vertex to match uvBuffer.
            if (it.stride == 4 * 2) {
                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, it.vboPtr)
                GLES20.glBufferSubData(GLES20.GL_ARRAY_BUFFER, 0, uvData.count * it.stride, this.uvBuffer)
            }
        }

        this.material?.let {
            it.setCircleColor(this.colorOne, this.colorTwo)
            // Eases the second rate as 1 - (1 - scale)^4. For example, scale 0.5 gives 1 - 0.0625
            // = 0.9375, scale 0 gives 0 and scale 1 gives 1.
            val rate = 1.0f - (1.0f - this.scale).pow(4.0f)
            it.setMorphingRate(this.scale, rate)
            target.drawInternal(graphicContext, camera, matrix, mesh, it)
        }
    }

    override fun project(anchor: Anchor?): PointF {
        // A null anchor returns the origin without any scaling.
        if (anchor == null) {
            return PointF()
        }
        val point: PointF
        val width = target.getWidth().toFloat()
        val height = target.getHeight().toFloat()

        // Picks the anchor point on the target's unscaled width and height, e.g. BOTTOM on a 64x32
        // target gives (32, 32).
        when (anchor) {
            Anchor.TOP_LEFT -> {
                point = PointF(0.0f, 0.0f)
            }
            Anchor.TOP -> {
                point = PointF(width / 2.0f, 0.0f)
            }
            Anchor.TOP_RIGHT -> {
                point = PointF(width, 0.0f)
            }
            Anchor.LEFT -> {
                point = PointF(0.0f, height / 2.0f)
            }
            Anchor.CENTER -> {
                point = PointF(width / 2.0f, height / 2.0f)
            }
            Anchor.RIGHT -> {
                point = PointF(width, height / 2.0f)
            }
            Anchor.BOTTOM_LEFT -> {
                point = PointF(0.0f, height)
            }
            Anchor.BOTTOM -> {
                point = PointF(width / 2.0f, height)
            }
            Anchor.BOTTOM_RIGHT -> {
                point = PointF(width, height)
            }
        }

        // The pivot for scaleFrom is the quad's center, e.g. (12, 12) for size 24, and both axes
        // are scaled about it with the current scale.
        val r = this.size / 2.0f
        val center = PointF(r, r)
        val rate = this.scale
        val dx = Formatting.scaleFrom(point.x, center.x, rate, center.x)
        val dy = Formatting.scaleFrom(point.y, center.y, rate, center.y)
        return PointF(dx, dy)
    }

    override fun setAlpha(alpha: Float) {
        // Alpha is stored on the target; this sprite keeps no copy of it.
        target.setAlpha(alpha)
    }
}
