/*
 * Draws one cell of a bitmap laid out as a grid of columns and rows. The cell is drawn either
 * axis-aligned through TextureSprite2's drawRect or rotated on this class's own centered quad
 * mesh. The constructor wraps the bitmap in a clamped, linearly filtered TextureSprite2 and builds
 * a 4-vertex triangle-fan mesh of size w by h, centered on the origin. It also records the UV
 * extent of one cell. draw turns (col, row) into a UV rectangle. With bearing 0 it converts that
 * rectangle to texel units for drawRect. Otherwise it writes the rectangle into the mesh UVs,
 * uploads both buffers and draws with a rotation matrix placed at the ground point.
 */
package app.map.marker

import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.RectF
import android.opengl.GLES20
import app.map.gl.DateTimeUtils
import app.map.gl.FilterMode
import app.map.gl.GraphicContext
import app.map.gl.Mesh
import app.map.gl.PrimitiveType
import app.map.gl.Texture
import app.map.gl.TextureWrap
import app.map.gl.VertexBuffer
import app.map.gl.VertexBufferWrapper
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera
import geometry.Mat4
import java.nio.FloatBuffer

internal class BitmapSprite(graphicContext: GraphicContext,
             @JvmField val bitmap: Bitmap,
             columns: Int,
             rows: Int,
             w: Int, h: Int) {

    val width: Int
    val height: Int
    val vertexBuffer: FloatBuffer
    val texCoordBuffer: FloatBuffer
    @JvmField var sprite: TextureSprite2
    val scaleX: Float
    val scaleY: Float
    @JvmField var mesh: Mesh
    /**
     * Reused by every rotated draw and reset before each use.
     */
    val transform = Mat4()

    init {

        width = w
        height = h

        val coords = FloatArray(12)
        vertexBuffer = DateTimeUtils.toFloatBuffer(coords)

        val uvs = FloatArray(8)
        texCoordBuffer = DateTimeUtils.toFloatBuffer(uvs)

        val options = Texture.TextureOptions(TextureWrap.CLAMP_TO_EDGE,
                TextureWrap.CLAMP_TO_EDGE,
                FilterMode.LINEAR,
                FilterMode.LINEAR)

        sprite = TextureSprite2(graphicContext, bitmap, options)

        // Corners sit at plus or minus half the size so that rotation turns the quad about its
        // center, e.g. w 40 and h 20 give X from -20 to 20 and Y from -10 to 10. The Z slots are
        // not written here.
        val offsetX = -width / 2.0f
        val offsetY = -height / 2.0f
        val _w = width / 2.0f
        val _h = height / 2.0f

        vertexBuffer.put(0, offsetX)
        vertexBuffer.put(1, offsetY)

        vertexBuffer.put(3, offsetX)
        vertexBuffer.put(4, _h)

        vertexBuffer.put(6, _w)
        vertexBuffer.put(7, _h)

        vertexBuffer.put(9, _w)
        vertexBuffer.put(10, offsetY)

        // UV extent of one cell, found by splitting the sprite's used UV range evenly, e.g. scaleX
        // 1.0 over 4 columns gives 0.25.
        scaleX = sprite.scaleX / columns
        scaleY = sprite.scaleY / rows

        val vertexBufferWrapper = graphicContext.createMeshWithAttributes(4,
                VertexBuffer.PositionAttribute(vertexBuffer),
                VertexBuffer.TexCoordAttribute(texCoordBuffer),
        )

        mesh = graphicContext.createMesh(PrimitiveType.TRIANGLE_FAN, vertexBufferWrapper)
    }

    fun draw(graphicContext: GraphicContext,
             camera: NTNvProjectionCamera,
             col: Int, row: Int,
             x: Float, y: Float,
             _w: Float, _h: Float,
             bearing: Int) {

        if (sprite == null) {
            return
        }

        // Cell (2, 1) with a cell extent of 0.25 by 0.5 gives the rectangle u 0.5 to 0.75 and v
        // 0.5 to 1.0.
        val u1 = col * scaleX
        val v1 = row * scaleY
        val rect = RectF(u1, v1, u1 + scaleX, v1 + scaleY)

        if (bearing == 0) {
            // Converts the UV rectangle to rounded texel units for drawRect, e.g. texWidth 256
            // turns left 0.5 into 128 and width 0.25 into 64. x, y, _w and _h are passed through
            // as the destination.
            val _x = Math.round(sprite.texWidth * rect.left).toFloat()
            val _y = Math.round(sprite.texHeight * rect.top).toFloat()
            val _tw = Math.round(sprite.texWidth * rect.width()).toFloat()
            val _th = Math.round(sprite.texHeight * rect.height()).toFloat()

            sprite.drawRect(graphicContext, camera,
                    _x,
                    _y,
                    _tw,
                    _th,
                    x, y, _w, _h, true)
        }
        else {
            val angle = bearing.toFloat()
            val u0 = rect.left
            val v0 = rect.top
            val u11 = rect.right
            val v11 = rect.bottom

            // UV corners follow the vertex order set in the constructor, so the cell maps upright
            // onto the quad before rotation.
            texCoordBuffer.put(0, u0)
            texCoordBuffer.put(1, v0)

            texCoordBuffer.put(2, u0)
            texCoordBuffer.put(3, v11)

            texCoordBuffer.put(4, u11)
            texCoordBuffer.put(5, v11)

            texCoordBuffer.put(6, u11)
            texCoordBuffer.put(7, v0)

            // In this branch the quad goes at the ground point under screen point (x, y) with
            // perspective projection. Its size is the constructor's w and h, and _w and _h are not
            // used.
            val pos = camera.clientToGround(PointF(x, y))

            camera.setProjectionPerspective()

            transform.reset()
            transform.translate(pos.x, pos.y)
            transform.rotate(angle, -1.0f)

            val positionData = mesh.vertexBuffer as VertexBufferWrapper
            val positions = vertexBuffer
            positionData.positions?.let {
                // Uploads only when this mesh's VBOs have the expected strides of 12 bytes for
                // positions and 8 bytes for UVs.
                if (it.stride == 3 * 4) {
                    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, it.vboPtr)
                    GLES20.glBufferSubData(GLES20.GL_ARRAY_BUFFER, 0, positionData.count * it.stride, positions)
                }
            }

            val uvData = mesh.vertexBuffer as VertexBufferWrapper
            val texCoords = texCoordBuffer
            uvData.uvs?.let {
                if (it.stride == 4 * 2) {
                    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, it.vboPtr)
                    GLES20.glBufferSubData(GLES20.GL_ARRAY_BUFFER, 0, uvData.count * it.stride, texCoords)
                }
            }

            sprite.draw(graphicContext, camera, transform, mesh)
        }
    }
}
