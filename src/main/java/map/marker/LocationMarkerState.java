/*
 * Holds the geometry, colors and lazily created GL objects for one circular marker, shared with
 * LocationMarkerLayer. The static block builds a unit circle once for all instances. Instance
 * fields carry the position, radius, per-vertex colors and outline color that the layer refreshes
 * before each draw.
 */
package map.marker;

import app.map.gl.DateTimeUtils;
import app.map.gl.Mesh;
import app.map.gl.UnlitColorMaterial;
import app.map.gl.VertexBuffer;

import android.content.Context;

import com.sysazo.components.common.location.NTGeoLocation;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

public final class LocationMarkerState {
    public static final FloatBuffer CIRCLE_VERTICES;
    /**
     * Both coordinates set to Integer.MIN_VALUE mark a position that was never assigned; the layer
     * skips drawing while position equals it.
     */
    public static final NTGeoLocation UNSET_LOCATION = new NTGeoLocation(Integer.MIN_VALUE, Integer.MIN_VALUE);
    public UnlitColorMaterial fillPainter;
    public Mesh fillShape;
    public Mesh outlineShape;
    public VertexBuffer vertexBuffer;

    static {
        // Center vertex, then 129 points on the unit circle (the first and last coincide).
        float[] positions = new float[130 << 1];
        positions[0] = 0.0f;
        positions[1] = 0.0f;
        for (int index = 0; index <= 128; index++) {
            // x = sin and y = cos, so index 0 maps to (0, 1), index 32 to (1, 0), and index 128
            // returns to (0, 1), which closes the ring.
            double angle = 6.283185307179586d * index / 128;
            int offset = index << 1;
            positions[offset + 2] = (float) Math.sin(angle);
            positions[offset + 3] = (float) Math.cos(angle);
        }
        CIRCLE_VERTICES = DateTimeUtils.INSTANCE.toFloatBuffer(positions);
    }

    public final NTGeoLocation position = new NTGeoLocation(UNSET_LOCATION);
    public boolean dirty = true;
    public final float[] color = {1.0f, 0.0f, 0.0f, 1.0f};
    /**
     * 130 vertices times 4 RGBA bytes gives 520 bytes.
     */
    public final ByteBuffer colorBuffer = ByteBuffer.allocateDirect(520);
    public float radius = 0.0f;
    public final float scale;

    public LocationMarkerState(Context context) {
        // The line width follows the screen density; for example, density 2.0 gives 2-pixel
        // outline strokes.
        this.scale = 1.0f * context.getResources().getDisplayMetrics().density;
    }
}
