package layer;

import android.content.Context;
import app.map.RenderCallback;
import app.map.layer.InactiveLayer;
import com.sysazo.components.map3.render.ndk.gl.thunder.NTNvThunderRenderer;

/**
 * Map layer: Thunder (lightning) grid. NTThunderManager sets the mesh data, colours and 3D mode on its renderer. Drawing it
 * needs the map renderer's camera, which is not part of this build, so the layer draws nothing
 * and consumes no input (see InactiveLayer).
 */
public final class ThunderLayer extends InactiveLayer {
    public final NTNvThunderRenderer renderer = new NTNvThunderRenderer();

    public ThunderLayer(Context context, RenderCallback renderer) {
        super(renderer);
    }

    @Override
    public void onDestroy() {
        renderer.destroy();
    }
}
