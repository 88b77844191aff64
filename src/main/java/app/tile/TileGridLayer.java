/*
 * Draws a 3-pixel blue line loop around each tile listed by the renderer's mesh calculator. onDraw
 * finds the tile under the camera location at the truncated tile zoom. It anchors a model matrix
 * at that tile's ground position, rotated by the camera direction and scaled by the fractional
 * zoom. For each tile it rewrites a shared four-vertex buffer with the tile's square relative to
 * the anchor, uploads it into the mesh's VBO and draws. Material and mesh are created lazily on
 * first draw and dropped on unload; the layer starts disabled.
 */
package app.tile;

import app.map.GLCameraWrapper;
import app.map.MapRenderer;
import app.map.RenderCallback;
import app.map.touch.TouchEvent;
import app.map.gl.DateTimeUtils;
import app.map.gl.GraphicContext;
import app.map.gl.Mesh;
import app.map.gl.PrimitiveType;
import app.map.gl.UnlitColorMaterial;
import app.map.gl.VertexBuffer;
import app.map.gl.VertexBufferWrapper;
import app.map.layer.BaseTouchHandler;

import map.geometry.DatumState;
import map.geometry.RgbaFloatColor;
import map.geometry.TileCoord;

import geometry.Mat4;

import android.graphics.PointF;
import android.opengl.GLES20;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.ndk.NTNvDatumUtil;
import com.sysazo.components.map3.render.ndk.tile.NTNvTile;

import java.nio.FloatBuffer;
import java.util.List;

public final class TileGridLayer extends BaseTouchHandler {

    /**
     * Scratch buffer of four 2D vertices, 8 floats, overwritten for every tile before that tile is
     * drawn.
     */
    public final FloatBuffer vertices;

    public Mesh lineVbo;
    public UnlitColorMaterial shaderProgram;

    public TileGridLayer(RenderCallback renderListener){
        super(renderListener);

        float[] positions = {
                1.0F, 1.0F,
                1.0F, 1.0F,
                1.0F, 1.0F,
                1.0F, 1.0F,
        };
        vertices = DateTimeUtils.INSTANCE.toFloatBuffer(positions);

        setEnabled(false);
    }

    @Override
    public final void onLoad(GraphicContext ctx){
    }

    @Override
    public final void onUnload(){
        // Clearing both makes the next onDraw create a new material and mesh.
        shaderProgram = null;
        lineVbo = null;
    }

    @Override
    public final void onDraw(GraphicContext ctx, RenderCallback renderListener){
        // The base listener and the passed renderListener are both cast to MapRenderer: the first
        // supplies camera and tile list, the second the datum settings.
        MapRenderer map = (MapRenderer)listener;
        GLCameraWrapper viewport = map.viewport;
        List<TileCoord> tiles = map.meshCalculator.tiles;
        int tileSize = viewport.getTileSize();

        viewport.setProjectionPerspective();

        NTGeoLocation location = viewport.getLocation();
        MapRenderer map2 = (MapRenderer)renderListener;
        DatumState datumState = map2.mapSettings;
        // Tokyo-datum locations are converted to WGS84 before the tile index is computed from
        // them.
        if(datumState.datum == NTDatum.TOKYO){
            location = NTNvDatumUtil.toWgs84(location, datumState.valid);
        }

        // Truncation drops the fractional zoom, which is applied later as a scale.
        int tileZoomLevel = (int)viewport.getTileZoomLevel();

        TileCoord tileBase = new TileCoord(0);
        tileBase.x = 0;
        tileBase.y = 0;
        tileBase.zoom = 0;
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        // Multiplying by pi/180 turns latitude degrees into radians for the Web Mercator tile
        // formula.
        double sinLatitude = Math.sin(0.017453292519943295D * latitude);
        // Clamping keeps the log finite; at ±90° latitude the ratio would divide by zero or take
        // the log of zero.
        double clampedSin = Math.min(Math.max(sinLatitude, -0.9999D), 0.9999D);
        // Example at zoom 1, longitude 90: 2 × (0.5 + 1) / 2 = 1.5, truncated to column 1.
        int tileX = (int)(Math.pow(2.0D, (double)tileZoomLevel) * (0.005555555555555556D * longitude + 1.0D) / 2.0D);
        double logTerm = 0.5D * Math.log((1.0D + clampedSin) / (1.0D - clampedSin));
        // At the equator logTerm is 0, so at zoom 2 the row is 4 × 1 / 2 = 2; northern latitudes
        // give a positive logTerm and a smaller row.
        int tileY = (int)(Math.pow(2.0D, (double)tileZoomLevel) * (-0.3183098861837907D * logTerm + 1.0D) / 2.0D);
        tileBase.x = tileX;
        tileBase.y = tileY;
        tileBase.zoom = tileZoomLevel;
        // Ground position of the point at offset (0, 0) in the base tile, the origin for every
        // tile square below.
        PointF baseOffset = viewport.worldToGround(NTNvTile.getLocation(tileBase, 0.0F, 0.0F, map2.mapSettings));
        float fraction = viewport.getTileZoomLevel();
        // Example: tile zoom 14.3 gives scale 1.3; an integer zoom gives scale 1.
        float scale = 1.0F + fraction % 1.0F;

        Mat4 modelMatrix = ctx.getCache();
        // The cached matrix is reset so contents from earlier use do not carry over.
        modelMatrix.reset();
        modelMatrix.translate(baseOffset.x, baseOffset.y);
        modelMatrix.rotate(viewport.getDirection(), -1.0F);
        modelMatrix.scale(scale, scale);

        if(shaderProgram == null){
            shaderProgram = ctx.createUnlitColorMaterial();
        }

        Mesh mesh = lineVbo;
        FloatBuffer buffer = vertices;
        if(mesh == null){
            // The mesh is built once from the scratch buffer with 2 components per vertex and an
            // 8-byte stride.
            VertexBufferWrapper wrapper = ctx.createPositionMesh(4,
                    new VertexBuffer.PositionAttribute(buffer, 2, 8));
            lineVbo = ctx.createMesh(PrimitiveType.LINE_LOOP, wrapper);
        }

        shaderProgram.setMatrices(ctx, modelMatrix, viewport.getModelViewMatrix(), viewport.getProjectionMatrix());
        shaderProgram.setColor(new RgbaFloatColor(0.0F, 0.0F, 1.0F, 1.0F));
        shaderProgram.setAntialias(true);
        shaderProgram.setMesh(lineVbo);
        ctx.setLineWidth(3.0F);

        for(TileCoord tile : tiles){
            // Example with tileSize 256 and a tile one column right and one row above the base: dx
            // 256, dy -256, giving a square from (256, -256) to (512, 0).
            int dx = (tile.x - tileBase.x) * tileSize;
            int dy = (tile.y - tileBase.y) * tileSize;
            float left = (float)dx;
            float top = (float)dy;
            float right = (float)(dx + tileSize);
            float bottom = (float)(dy + tileSize);
            // Corners in loop order: left-top, left-bottom, right-bottom, right-top; LINE_LOOP
            // closes the last edge back to the first.
            buffer.put(0, left);
            buffer.put(1, top);
            buffer.put(2, left);
            buffer.put(3, bottom);
            buffer.put(4, right);
            buffer.put(5, bottom);
            buffer.put(6, right);
            buffer.put(7, top);
            VertexBufferWrapper vertexBuffer = (VertexBufferWrapper) lineVbo.getVertexBuffer();

            // Upload the tile outline into the mesh's GL array buffer
            VertexBufferWrapper.BufferInfo positions = vertexBuffer.getPositions();
            // The upload happens only when the position layout has the 8-byte stride this buffer
            // uses; otherwise the VBO's previous contents are drawn.
            if(positions.getStride() == 8){
                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, positions.getVboPtr());
                // Byte size is vertex count times 8, so 4 vertices give 32 bytes, the whole
                // 8-float buffer.
                GLES20.glBufferSubData(GLES20.GL_ARRAY_BUFFER, 0, vertexBuffer.getCount() * 8, buffer);
            }
            // Each tile needs its own draw because the single buffer holds one square at a time.
            shaderProgram.draw(ctx);
        }
    }

    @Override
    public final boolean onKeyEvent(TouchEvent event){
        // Touch events are never consumed by this layer.
        return false;
    }

    @Override
    public final void onDestroy(){

    }
}
