/*
 * A map layer that draws a filled circle with an outline around a geographic position, scaled to a
 * radius in meters. On each frame, onDraw copies the style colors from the compass layer's floor
 * overlay into the shared LocationMarkerState. It then creates any missing GL objects on demand
 * and draws the fill as a triangle fan and the outline as a line loop. onUnload drops those GL
 * objects so the next draw rebuilds them. Touch input is not consumed.
 */
package map.marker;

import app.geo2.GeoUtils;

import app.map.GLCameraWrapper;
import app.map.MapRenderer;
import app.map.RenderCallback;

import app.map.gl.BlendFactor;
import app.map.gl.GraphicContext;
import app.map.gl.PrimitiveType;
import app.map.gl.UnlitColorMaterial;
import app.map.gl.VertexBuffer;

import app.map.layer.BaseTouchHandler;

import app.map.render2.FloorOverlay;

import geometry.Mat4;

import map.geometry.AnchoredLocation;
import map.geometry.PaintColors;
import map.geometry.RgbaFloatColor;

import app.map.control.TouchController;

import app.map.touch.TouchEvent;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;

import com.sysazo.components.common.location.NTGeoLocation;

import java.nio.ByteBuffer;

public final class LocationMarkerLayer extends BaseTouchHandler {
    public final NTGeoLocation position;
    /**
     * Float.MIN_VALUE marks "no radius set"; onDraw skips drawing until a real value is assigned.
     */
    public float radius;
    /**
     * The map renderer's touch handler, reached in onDraw to find the compass layer's floor
     * overlay.
     */
    public final TouchController renderer;
    public final LocationMarkerState marker;

    public LocationMarkerLayer(Context context, RenderCallback callback) {
        super(callback);
        this.position = new NTGeoLocation(AnchoredLocation.EMPTY_LOCATION);
        this.radius = Float.MIN_VALUE;
        this.renderer = ((MapRenderer) callback).touchHandler;
        this.marker = new LocationMarkerState(context);
    }

    @Override
    public void onLoad(GraphicContext graphics) {
    }

    @Override
    public void onDraw(GraphicContext graphics, RenderCallback callback) {
        // Drawing needs an overlay that is present, enabled and visible, with a non-null style;
        // any other case draws nothing this frame.
        FloorOverlay floorOverlay = this.renderer.getOwner().compassLayer.overlay;
        if (floorOverlay == null) {
            return;
        }
        if (!floorOverlay.enabled) {
            return;
        }
        if (!floorOverlay.visible) {
            return;
        }
        PaintColors paintColors = floorOverlay.style;
        if (paintColors == null) {
            return;
        }
        NTGeoLocation location = this.position;
        if (location.equals(AnchoredLocation.EMPTY_LOCATION)) {
            return;
        }
        if (this.radius == Float.MIN_VALUE) {
            return;
        }
        LocationMarkerState marker = this.marker;
        marker.position.set(location);
        // A negative radius is clamped to 0, which collapses the circle to a point without
        // skipping the draw.
        if (this.radius < 0.0f) {
            marker.radius = 0.0f;
        } else {
            marker.radius = this.radius;
        }
        // Center vertex color first, then the rim color for every circle vertex.
        ByteBuffer buffer = marker.colorBuffer;
        // The style's red, green and blue ints are used here as whole ARGB colors. Vertex 0 (the
        // fan center) takes the red int's color, and 129 rim vertices take the green int's color.
        // The last write, for i = 128, reaches byte 519, which is the end of the 520-byte buffer.
        byte poo = (byte) Color.red(paintColors.red);
        buffer.put(0, poo);
        buffer.put(1, (byte) Color.green(paintColors.red));
        buffer.put(2, (byte) Color.blue(paintColors.red));
        buffer.put(3, (byte) Color.alpha(paintColors.red));
        for (int i = 0; i <= 128; i++) {
            int i2 = i * 4;
            int color = paintColors.green;
            buffer.put(i2 + 4, (byte) Color.red(color));
            buffer.put(i2 + 5, (byte) Color.green(color));
            buffer.put(i2 + 6, (byte) Color.blue(color));
            buffer.put(i2 + 7, (byte) Color.alpha(color));
        }
        // The outline color is normalized to 0..1 floats; for example, a channel value of 255
        // becomes 1.0.
        int color2 = paintColors.blue;
        float[] fArr = marker.color;
        fArr[0] = Color.red(color2) / 255.0f;
        fArr[1] = Color.green(color2) / 255.0f;
        fArr[2] = Color.blue(color2) / 255.0f;
        fArr[3] = Color.alpha(color2) / 255.0f;
        // The flag is set on every frame, so the color buffer is uploaded again on each draw.
        marker.dirty = true;
        MapRenderer mapRenderer = (MapRenderer) callback;
        GLCameraWrapper camera = mapRenderer.viewport;
        camera.setProjectionPerspective();
        NTGeoLocation position = marker.position;
        if (!position.equals(LocationMarkerState.UNSET_LOCATION)) {
            camera.setProjectionPerspective();
            // GL objects are created on first use after load or after onUnload, with 130 vertices:
            // one center plus 129 rim points.
            if (marker.fillPainter == null) {
                marker.fillPainter = graphics.createUnlitColorMaterial();
            }
            if (marker.vertexBuffer == null) {
                marker.vertexBuffer = graphics.createMeshWithColors(130, new VertexBuffer.PositionAttribute(LocationMarkerState.CIRCLE_VERTICES, 2, 8), new VertexBuffer.ColorByteAttribute(buffer));
            }
            // Fill and outline are created together and cleared together in onUnload, so checking
            // both keeps them in sync.
            if (marker.fillShape == null && marker.outlineShape == null) {
                marker.fillShape = graphics.createMesh(PrimitiveType.TRIANGLE_FAN, marker.vertexBuffer);
                marker.outlineShape = graphics.createMeshRange(2, 128, PrimitiveType.LINE_LOOP, marker.vertexBuffer);
            }
            if (marker.dirty) {
                marker.vertexBuffer.draw(graphics, new VertexBuffer.ColorByteAttribute(buffer));
                marker.dirty = false;
            }
            PointF worldToGround = camera.worldToGround(position);
            // The unit circle is scaled by the radius divided by the meters-per-pixel value at the
            // current zoom. For example, a 50 m radius at 0.5 m per unit gives a scale of 100.
            float metersPerPixel = marker.radius / GeoUtils.metersPerPixel(camera.getTileZoomLevel(), camera.getTileSize(), position);
            // The matrix comes from the graphics context's cache, so it is reset before building
            // translate-then-scale.
            Mat4 modelMatrix = graphics.getCache();
            modelMatrix.reset();
            modelMatrix.translate(worldToGround.x, worldToGround.y);
            modelMatrix.scale(metersPerPixel, metersPerPixel);
            UnlitColorMaterial shapePainter = marker.fillPainter;
            Mat4 modelViewMatrix = camera.getModelViewMatrix();
            Mat4 projectionMatrix = camera.getProjectionMatrix();
            shapePainter.setMatrices(graphics, modelMatrix, modelViewMatrix, projectionMatrix);
            // Alpha blending is turned on for the marker and then set back to ONE /
            // ONE_MINUS_SRC_ALPHA once the marker is drawn.
            graphics.setBlendFunc(BlendFactor.SRC_ALPHA, BlendFactor.ONE_MINUS_SRC_ALPHA);
            marker.fillPainter.setColor(new RgbaFloatColor(-1));
            marker.fillPainter.setSolid(true);
            marker.fillPainter.setMesh(marker.fillShape);
            marker.fillPainter.draw(graphics);
            // Only with a non-zero scale (the display density) is the outline drawn, with that
            // value as its line width.
            if (0.0f != marker.scale) {
                graphics.setLineWidth(marker.scale);
                UnlitColorMaterial shapePainter2 = marker.fillPainter;
                float[] fArr2 = marker.color;
                shapePainter2.setColor(new RgbaFloatColor(fArr2[0], fArr2[1], fArr2[2], fArr2[3]));
                marker.fillPainter.setSolid(false);
                marker.fillPainter.setMesh(marker.outlineShape);
                marker.fillPainter.draw(graphics);
            }
            graphics.setBlendFunc(BlendFactor.ONE, BlendFactor.ONE_MINUS_SRC_ALPHA);
        }
        camera.setProjectionPerspective();
    }

    @Override
    public boolean onKeyEvent(TouchEvent touchEvent) {
        return false;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onUnload() {
        // Clearing these references makes onDraw recreate the material, vertex buffer and meshes
        // when it next runs.
        LocationMarkerState marker = this.marker;
        marker.fillPainter = null;
        marker.vertexBuffer = null;
        marker.outlineShape = null;
        marker.fillShape = null;
    }
}
