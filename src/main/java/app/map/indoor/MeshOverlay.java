package app.map.indoor;

import app.map.RenderCallback;
import app.map.layer.InactiveLayer;
import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.palette.INTNvPalette;
import app.map.marker.BitmapSprite;

/**
 * Map layer: indoor floor meshes. Stand-in: its renderer is not part of this build, so it draws
 * nothing (see InactiveLayer) and shows no floor.
 */
public final class MeshOverlay extends InactiveLayer {
    public final INTNvMeshLoader meshLoader;
    /** Drawn above the other layers (the selected floor's overlay). */
    public boolean isOverlay;
    public final FloorProvider floorProvider = new FloorProvider();
    public INTNvPalette palette;
    /** The palette's icon sprite, for the indoor parts. */
    public BitmapSprite icon;

    public MeshOverlay(INTNvMeshLoader meshLoader, RenderCallback renderer) {
        super(renderer);
        this.meshLoader = meshLoader;
    }

    public void setPalette(INTNvPalette palette) {
        this.palette = palette;
    }

    /** The floor shown; null while no indoor map is shown. */
    public static final class FloorProvider {
        public NTFloorData floor;

        public NTFloorData getFloor() {
            return floor;
        }
    }
}
