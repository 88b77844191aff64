package oneway;

import app.map.RenderCallback;
import app.map.layer.InactiveLayer;
import app.map.marker.BitmapSprite;

import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion;

import java.util.HashMap;

/**
 * Map layer: one-way arrows along roads, drawn with the palette's icon of each map region.
 * Stand-in: its renderer is not part of this build, so it draws nothing (see InactiveLayer); it
 * keeps the icons the palette manager hands it.
 */
public final class OneWayAnnotationLayer extends InactiveLayer {
    public final HashMap<NTMapRegion, BitmapSprite> iconCache = new HashMap<>();

    public OneWayAnnotationLayer(RenderCallback renderer) {
        super(renderer);
    }
}
