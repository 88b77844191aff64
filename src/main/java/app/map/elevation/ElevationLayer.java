package app.map.elevation;

import android.content.Context;
import app.map.RenderCallback;
import app.map.layer.InactiveLayer;
import com.sysazo.components.map3.render.ndk.gl.elevation.NTNvElevationRenderer;

/**
 * Map layer: Elevation shading. Stand-in: its renderer is not part of this build, so it draws nothing
 * (see InactiveLayer); it keeps the elevation renderer the elevation manager sets up.
 */
public final class ElevationLayer extends InactiveLayer {
    public final Context context;
    public NTNvElevationRenderer renderer;

    public ElevationLayer(Context context, RenderCallback renderer) {
        super(renderer);
        this.context = context;
    }
}
