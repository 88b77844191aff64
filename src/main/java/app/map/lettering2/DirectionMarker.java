/*
 * Draws a small triangle lying flat on the map ground at a geographic point, turned to a fixed
 * bearing relative to the camera heading. The material, and the mesh built from the shared static
 * vertex and color buffers, are created on the first render call and kept until release frees
 * them. Each render switches the camera to perspective projection and derives a zoom-dependent
 * size. It then draws with alpha blending, resets blending to ONE, ONE_MINUS_SRC_ALPHA and returns
 * the camera to ortho 2D projection, so the camera always leaves render in ortho 2D mode.
 */
package app.map.lettering2;

import app.geo2.GeoUtils;
import app.map.GLCameraWrapper;
import app.map.MapRenderer;
import app.map.RenderCallback;
import app.map.gl.BlendFactor;
import app.map.gl.DateTimeUtils;
import app.map.gl.GraphicContext;
import app.map.gl.Mesh;
import app.map.gl.Mesh2;
import app.map.gl.UnlitColorMaterial;
import app.map.gl.PrimitiveType;
import app.map.gl.VertexBuffer;
import app.map.gl.VertexBufferWrapper;

import android.graphics.PointF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringStyleInfoModifier;

import geometry.Mat4;
import map.geometry.RgbaFloatColor;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Ground-anchored triangle that points along a fixed bearing. The GL batch and mesh are created on
 * first render and freed in release.
 */
public final class DirectionMarker extends LetteringItem {
    /**
     * Three 2D points: the tip at the origin and a base one unit below, spanning x from -0.5 to
     * 0.5, so the anchored spot is the tip. Shared by every instance.
     */
    public static final FloatBuffer VERTICES = DateTimeUtils.toFloatBuffer(new float[]{
            0f, 0f, -0.5f, -1f, 0.5f, -1f
    });
    /**
     * Four bytes per vertex for the three vertices, read by each mesh's color attribute and shared
     * by every instance.
     */
    public static final ByteBuffer COLORS;

    static {
        // Direct buffer in native byte order, the form GL vertex data is read from.
        ByteBuffer buffer = ByteBuffer.allocateDirect(12);
        buffer.order(ByteOrder.nativeOrder());
        // After this put the position is 12, so it is rewound to 0 before being published;
        // otherwise readers would start past the last byte.
        buffer.put(new byte[]{
                -1, 66, 0, -26,
                -1, 82, 0, 0,
                -1, 82, 0, 0
        });
        ((Buffer) buffer).position(0);
        COLORS = buffer;
    }

    public static final RgbaFloatColor WHITE_COLOR = new RgbaFloatColor(1f, 1f, 1f, 1f);

    /**
     * Ground anchor converted to a screen-space ground point on every render.
     */
    public final NTGeoLocation location;
    /**
     * Bearing of the marker, compared against camera.getDirection() on each frame.
     */
    public final int direction;

    /**
     * Null until the first render and again after release; render rebuilds the mesh and material
     * whenever they are null.
     */
    public Mesh mesh;
    public UnlitColorMaterial renderable;

    public DirectionMarker(NTGeoLocation location, int direction) {
        this.location = location;
        this.direction = direction;
    }

    @Override
    public void release(GraphicContext graphicContext) {
        // Frees both GL objects and clears the fields so a later render recreates them instead of
        // drawing with freed ones.
        graphicContext.destroyMaterial(renderable);
        renderable = null;
        graphicContext.destroyMesh(mesh);
        mesh = null;
    }

    @Override
    public void render(GraphicContext graphicContext, RenderCallback renderCallback, NTMapSpotLetteringStyleInfoModifier styleInfo) {
        GLCameraWrapper camera = ((MapRenderer) renderCallback).viewport;
        // Projection stays perspective for the whole draw and is switched back to ortho 2D as the
        // last step.
        camera.setProjectionPerspective();
        final NTGeoLocation location = this.location;
        final PointF spot = camera.worldToGround(location);
        // Size grows as meters per pixel shrink: at 0.5 m/px the raw value is 400, which the check
        // below caps at 200; at 2 m/px it is 100.
        float scale = 200f / GeoUtils.metersPerPixel(camera.getTileZoomLevel(), camera.getTileSize(), location);
        if (scale > 200) {
            scale = 200;
        }
        // The cap is applied before the item's own scale and the optional style scale are
        // multiplied in, so those can still take it past 200.
        scale *= this.scale;
        if (styleInfo != null) {
            scale *= styleInfo.getScale();
        }
        // Bearing relative to the camera heading, e.g. 90 minus a camera direction of 30 gives 60,
        // so the marker holds its world bearing as the map turns.
        float direction = this.direction - camera.getDirection();
        if (this.renderable == null) {
            this.renderable = graphicContext.createUnlitColorMaterial();
        }
        if (this.mesh == null) {
            // Three vertices; positions are 2 floats each with an 8-byte stride, and colors come
            // from COLORS.
            VertexBufferWrapper vertexBuffer = graphicContext.createMeshWithColors(
                    3,
                    new VertexBuffer.PositionAttribute(VERTICES, 2, 8),
                    new VertexBuffer.ColorByteAttribute(COLORS));
            // The mesh is stored in the field and bound to the material once, with white as its
            // base color; later frames reuse both.
            Mesh2 mesh = (Mesh2) (this.mesh = graphicContext.createMesh(PrimitiveType.TRIANGLES, vertexBuffer));
            renderable.setMesh(mesh);
            renderable.setColor(WHITE_COLOR);
        }
        // The cached matrix belongs to the context and may hold earlier contents, so it is reset
        // before the translate, scale and rotate steps.
        final Mat4 matrix = graphicContext.getCache();
        matrix.reset();
        matrix.translate(spot.x, spot.y);
        matrix.scale(scale, scale);
        matrix.rotate(direction, 1f);
        // Alpha blending is set only for this draw and reset to ONE, ONE_MINUS_SRC_ALPHA right
        // after it.
        graphicContext.setBlendFunc(BlendFactor.SRC_ALPHA, BlendFactor.ONE_MINUS_SRC_ALPHA);
        renderable.setMatrices(graphicContext, matrix, camera.getModelViewMatrix(), camera.getProjectionMatrix());
        renderable.draw(graphicContext);
        graphicContext.setBlendFunc(BlendFactor.ONE, BlendFactor.ONE_MINUS_SRC_ALPHA);
        camera.setProjectionOrtho2D();
    }
}
