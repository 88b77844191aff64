/*
 * Draws a textured tile overlay on the map every frame. onLoad builds a four-vertex triangle-fan
 * mesh backed by two reusable float buffers, and onLoad must run before onDraw because the mesh is
 * lateinit. onDraw asks the tile scanner which tiles are in view, projects each tile's corners to
 * ground coordinates, and draws that tile's sprite from loadedTiles. If a tile has no sprite, it
 * draws the matching part of the nearest loaded ancestor instead. Each drawn tile's bounds, when
 * present in tileBounds, are added to rectCache.
 */
package app.overlay

import android.graphics.Point
import android.opengl.GLES20
import app.map.MapRenderer
import app.map.RenderCallback
import app.map.cache.RectCache
import app.map.gl.BlendFactor
import app.map.gl.GraphicContext
import app.map.gl.Mesh2
import app.map.gl.PrimitiveType
import app.map.gl.VertexBuffer
import app.map.gl.toFloatBuffer
import app.map.layer.BaseTouchHandler
import app.map.marker.TextureSprite2
import app.map.touch.TouchEvent
import com.sysazo.components.common.location.NTGeoRect
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera
import com.sysazo.components.map3.render.ndk.tile.NTNvTile
import com.sysazo.components.map3.render.ndk.tile.NTNvTileScanner
import geometry.Mat4
import map.geometry.TileCoord
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.pow

/**
 * タイルマップオーバーレイを管理するクラスです。
 */
class TileOverlayRenderer(
    renderCallback: RenderCallback,
    private val rectCache: RectCache,
) : BaseTouchHandler(renderCallback) {

    /** タイルマップを格納するマップ */
    @JvmField val loadedTiles = ConcurrentHashMap<TileCoord, TextureSprite2>()

    /** タイルの範囲 */
    @JvmField val tileBounds = ConcurrentHashMap<TileCoord, NTGeoRect>()

    @JvmField var textureSource: Mat4? = null

    private lateinit var mesh: Mesh2

    @JvmField var uvRect = floatArrayOf(0.0f, 0.0f, 0.0f, 0.0f)
    /**
     * Holds 12 floats: 4 vertices of 3 components each. Only x and y are written, so z stays 0.
     */
    private val vertexBuffer = FloatArray(12).toFloatBuffer()
    /**
     * Holds 8 floats: one u,v pair for each of the 4 vertices. It starts as the full-texture
     * TEXCOORDS.
     */
    private val texCoordBuffer = TEXCOORDS.toFloatBuffer()

    @JvmField var pendingCount = 0
    /**
     * Copied into each sprite's alpha right before the sprite is drawn.
     */
    @JvmField var opacity = 1.0f
    /**
     * Added to the camera's tile zoom before truncation. For example, 14.7 + 0.5 = 15.2, which
     * becomes zoom 15.
     */
    @JvmField var zoomOffset = 0.0f
    private val tileScanner = NTNvTileScanner()
    /**
     * When true, a tile without a loaded sprite is left undrawn instead of falling back to an
     * ancestor.
     */
    @JvmField var skipParentTiles = false

    override fun onLoad(graphicContext: GraphicContext) {
        val context = graphicContext.createMeshWithAttributes(
            4,
            VertexBuffer.PositionAttribute(vertexBuffer),
            VertexBuffer.TexCoordAttribute(texCoordBuffer),
        )

        // A triangle fan over the 4 vertices draws the quad as two triangles.
        mesh = graphicContext.createMesh(PrimitiveType.TRIANGLE_FAN, context)
    }

    override fun onDraw(graphicContext: GraphicContext, renderCallback: RenderCallback) {
        // Throws ClassCastException if the listener is not a MapRenderer. The same applies to
        // renderCallback on the next use.
        val camera = (listener as MapRenderer).viewport
        val zoomLevel = (camera.tileZoomLevel + zoomOffset).toInt()
        val mapSettings = (renderCallback as MapRenderer).mapSettings

        // スキャナー更新
        tileScanner.update(camera, zoomLevel, mapSettings)

        // 画面に映る全タイルを走査
        val tiles = tileScanner.tileList

        // 描画モードを設定
        graphicContext.setBlendFunc(BlendFactor.SRC_ALPHA, BlendFactor.ONE_MINUS_SRC_ALPHA)

        for (i in tiles.indices) {
            val tile = tiles[i]
            // その位置の緯度経度に変換
            val topLeft = NTNvTile.getLocation(tile, 0.0f, 0.0f, mapSettings)
            val bottomLeft = NTNvTile.getLocation(tile, 0.0f, 1.0f, mapSettings)
            val bottomRight = NTNvTile.getLocation(tile, 1.0f, 1.0f, mapSettings)
            val topRight = NTNvTile.getLocation(tile, 1.0f, 0.0f, mapSettings)

            // Corners go in fan order: top-left, bottom-left, bottom-right, top-right. This
            // matches the order of TEXCOORDS.
            val tls = camera.worldToGround(topLeft)
            val brs = camera.worldToGround(bottomLeft)
            val brs2 = camera.worldToGround(bottomRight)
            val trs = camera.worldToGround(topRight)

            // Offsets step by 3 to match the 3-float vertex stride.
            vertexBuffer.put(0, tls.x)
            vertexBuffer.put(1, tls.y)
            vertexBuffer.put(3, brs.x)
            vertexBuffer.put(4, brs.y)
            vertexBuffer.put(6, brs2.x)
            vertexBuffer.put(7, brs2.y)
            vertexBuffer.put(9, trs.x)
            vertexBuffer.put(10, trs.y)
            val tileSprite = loadedTiles[tile]
            if (tileSprite != null) {
                // The full-texture UVs are restored because an earlier fallback in this frame may
                // have overwritten them. The rewind after put is needed because glBufferSubData
                // reads from the buffer's position.
                texCoordBuffer.rewind()
                texCoordBuffer.put(TEXCOORDS)
                texCoordBuffer.rewind()
                drawTile(graphicContext, camera, tileSprite)
                // 描画したタイルの範囲を記録
                if (tileBounds.containsKey(tile)) {
                    // Records the bounds only when they are known for this tile.
                    rectCache.addRect(tileBounds[tile]!!, tile)
                }
            } else if (!skipParentTiles) {
                // 未読み込みのタイルは、読み込み済みの親タイルの該当部分で代用する
                var cursor = tile.parent()
                // Walks up the parents until it finds a loaded sprite or runs out. If no ancestor
                // is loaded, nothing is drawn for this tile.
                while (cursor != null) {
                    val parentSprite = loadedTiles[cursor]
                    if (parentSprite != null) {
                        // The zoom gap gives the number of child tiles per parent side. For
                        // example, a zoom 15 tile over a zoom 13 parent gives divide = 4.
                        val divide = 2.0.pow((tile.zoom - cursor.zoom).toDouble()).toInt()
                        // Scaling by scaleX and scaleY keeps the sub-rectangle inside the part of
                        // the texture the sprite uses.
                        val widthUV = parentSprite.scaleX / divide
                        val heightUV = parentSprite.scaleY / divide
                        // The tile's position within the parent grid. For example, x = 10 with
                        // divide = 4 gives column 2, so u0 = 2 × scaleX / 4.
                        val point = Point(tile.x % divide, tile.y % divide)
                        // 左上
                        val u0 = point.x * widthUV
                        val v0 = point.y * heightUV
                        texCoordBuffer.put(0, u0)
                        texCoordBuffer.put(1, v0)
                        // 左下
                        texCoordBuffer.put(2, u0)
                        texCoordBuffer.put(3, v0 + heightUV)
                        // 右下
                        texCoordBuffer.put(4, u0 + widthUV)
                        texCoordBuffer.put(5, v0 + heightUV)
                        // 右上
                        texCoordBuffer.put(6, u0 + widthUV)
                        texCoordBuffer.put(7, v0)
                        drawTile(graphicContext, camera, parentSprite)
                        // 描画したタイルの範囲を記録
                        if (tileBounds.containsKey(cursor)) {
                            // Records the parent's bounds under the parent's coordinate, because
                            // the parent's texture is what was drawn.
                            rectCache.addRect(tileBounds[cursor]!!, cursor)
                        }
                        // Stops at the nearest loaded ancestor, so a coarser one is never drawn
                        // over it.
                        break
                    } else {
                        cursor = cursor.parent()
                    }
                }
            }
        }

        // 描画モードを元に戻す
        graphicContext.setBlendFunc(BlendFactor.ONE, BlendFactor.ONE_MINUS_SRC_ALPHA)
    }

    /**
     * Copies both CPU buffers into the mesh's VBOs, sets the per-draw sprite parameters, then
     * draws the sprite with the shared mesh.
     */
    private fun drawTile(graphicContext: GraphicContext, camera: NTNvProjectionCamera, tileSprite: TextureSprite2) {
        // The upload happens only when the VBO layout matches the 3-float positions written in
        // onDraw.
        if (mesh.vertexBuffer.positions?.stride == 3 * Float.SIZE_BYTES) {
            mesh.vertexBuffer.positions!!.vboPtr.let { vboId ->
                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vboId)
                GLES20.glBufferSubData(
                    GLES20.GL_ARRAY_BUFFER,
                    0,
                    Float.SIZE_BYTES * 3 * mesh.vertexBuffer.count,
                    vertexBuffer)
            }
        }
        val uvs = mesh.vertexBuffer.uvs
        if (uvs != null && uvs.stride == 2 * Float.SIZE_BYTES) {
            uvs.vboPtr.let { vboId ->
                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vboId)
                GLES20.glBufferSubData(
                    GLES20.GL_ARRAY_BUFFER,
                    0,
                    Float.SIZE_BYTES * 2 * mesh.vertexBuffer.count,
                    texCoordBuffer)
            }
        }
        // The uvRect values go to addR, addG, addB and addA in that order, and textureSource
        // becomes the sprite's tint.
        tileSprite.alpha = opacity
        tileSprite.addR = uvRect[0]
        tileSprite.addG = uvRect[1]
        tileSprite.addB = uvRect[2]
        tileSprite.addA = uvRect[3]
        tileSprite.tint = textureSource

        tileSprite.draw(graphicContext, camera, null, mesh)
    }

    /**
     * Returns false, so input events are never consumed by this overlay.
     */
    override fun onKeyEvent(event: TouchEvent): Boolean = false

    override fun onUnload() {
    }

    override fun onDestroy() {
        // Releases the scanner. onDraw must not run after this.
        tileScanner.destroy()
    }

    companion object {
        /**
         * The same corner order as the vertices: (0,0), (0,1), (1,1), (1,0).
         */
        private val TEXCOORDS = floatArrayOf(0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 0.0f)
    }
}
