package maplayer;

import android.content.Context;
import app.map.RenderCallback;
import app.map.layer.InactiveLayer;
import com.sysazo.components.map3.render.ndk.gl.windblow.NTNvWindArrowRenderer;
import com.sysazo.components.map3.render.ndk.gl.windblow.NTNvWindSpeedRenderer;

import java.util.EnumMap;
import java.util.Map;

import traffic.regulation.ItemBinding;

/**
 * Map layer: Wind. NTWindblowManager sets the mesh data on the wind speed grid renderer and the
 * arrow renderer, and the arrow image of each wind speed level (a drawable id, null for no arrow).
 * Drawing it needs the map renderer's camera and GL context, which are not part of this build, so
 * the layer draws nothing and consumes no input (see InactiveLayer).
 */
public final class WindblowLayer extends InactiveLayer {
    public final NTNvWindSpeedRenderer gridRenderer = new NTNvWindSpeedRenderer();
    public final NTNvWindArrowRenderer arrowRenderer = new NTNvWindArrowRenderer();
    public final Map<ItemBinding, Integer> arrowImages = new EnumMap<>(ItemBinding.class);

    public WindblowLayer(Context context, RenderCallback renderer) {
        super(renderer);
    }

    public synchronized void setArrowImage(ItemBinding level, Integer drawableId) {
        arrowImages.put(level, drawableId);
    }

    @Override
    public void onDestroy() {
        gridRenderer.destroy();
        arrowRenderer.destroy();
    }
}
