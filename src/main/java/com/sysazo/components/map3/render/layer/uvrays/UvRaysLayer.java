package com.sysazo.components.map3.render.layer.uvrays;

import android.content.Context;
import app.map.RenderCallback;
import app.map.layer.InactiveLayer;
import com.sysazo.components.map3.render.ndk.gl.uvrays.NTNvUvRaysRenderer;

/**
 * Map layer: UV ray grid. NTUvRaysManager sets the mesh data, colours and 3D mode on its renderer. Drawing it
 * needs the map renderer's camera, which is not part of this build, so the layer draws nothing
 * and consumes no input (see InactiveLayer).
 */
public final class UvRaysLayer extends InactiveLayer {
    public final NTNvUvRaysRenderer renderer = new NTNvUvRaysRenderer();

    public UvRaysLayer(Context context, RenderCallback renderer) {
        super(renderer);
    }

    @Override
    public void onDestroy() {
        renderer.destroy();
    }
}
