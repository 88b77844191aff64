package layer;

import android.content.Context;
import app.map.RenderCallback;
import app.map.layer.InactiveLayer;
import com.sysazo.components.map3.render.ndk.gl.gridfrozenroad.NTNvGridFrozenRoadRenderer;

import java.util.Map;

import traffic.regulation.RoadSurfaceState;

/**
 * Map layer: Frozen road grid. NTGridFrozenRoadManager sets the mesh data and the colour of each
 * road surface state on meshHolder. Drawing it needs the map renderer's camera, which is not part
 * of this build, so the layer draws nothing and consumes no input (see InactiveLayer).
 */
public final class FrozenRoadLayer extends InactiveLayer {
    public final NTNvGridFrozenRoadRenderer meshHolder = new NTNvGridFrozenRoadRenderer();

    public FrozenRoadLayer(Context context, RenderCallback renderer) {
        super(renderer);
    }

    /** The renderer takes one colour per state, in the order of the state codes (0 to 4). */
    public void setColorMap(Map<RoadSurfaceState, Integer> colorMap) {
        meshHolder.setColor(
                colorOf(colorMap, RoadSurfaceState.NONE),
                colorOf(colorMap, RoadSurfaceState.FINE),
                colorOf(colorMap, RoadSurfaceState.SHERBET),
                colorOf(colorMap, RoadSurfaceState.FROZEN),
                colorOf(colorMap, RoadSurfaceState.COMPACTED_SNOW));
    }

    private static int colorOf(Map<RoadSurfaceState, Integer> colorMap, RoadSurfaceState state) {
        Integer color = colorMap.get(state);
        return color != null ? color : 0;
    }

    @Override
    public void onDestroy() {
        meshHolder.destroy();
    }
}
