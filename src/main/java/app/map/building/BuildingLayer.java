package app.map.building;

import app.map.RenderCallback;
import app.map.layer.InactiveLayer;

import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.gl.building.NTNvBuildingRenderer;
import com.sysazo.components.map3.render.ndk.palette.INTNvPalette;

import android.graphics.Rect;

import java.util.Calendar;

/**
 * Map layer: 3D buildings and their shadows. Stand-in: its renderer is not part of this build, so
 * it draws nothing (see InactiveLayer); it keeps the options the map screen sets, and the palette
 * manager hands its palette to the building renderer.
 */
public final class BuildingLayer extends InactiveLayer {
    public final Options options = new Options();
    public final NTNvBuildingRenderer renderer;
    public INTNvPalette palette;

    public BuildingLayer(INTNvMeshLoader meshLoader, RenderCallback renderer) {
        super(renderer);
        this.renderer = new NTNvBuildingRenderer(meshLoader);
    }

    /**
     * Buildings inside the rects (where landmarks stand) are left out; null shows them all again.
     */
    public void setExcludeRects(Rect[] rects) {
        if (rects == null) {
            renderer.clearExclude();
        } else {
            renderer.setExcludes(rects);
        }
    }

    /**
     * Applies changed options; with no renderer there is nothing to redraw.
     */
    public void refresh() {
    }

    public static final class Options {
        public boolean shadowEnabled;
        public int shadowColor;

        public void setShadowEnabled(boolean shadowEnabled) {
            this.shadowEnabled = shadowEnabled;
        }

        public void setShadowColor(int shadowColor) {
            this.shadowColor = shadowColor;
        }

        /** The date and time the shadows are cast for. */
        public Calendar shadowCalendar;

        public void setShadowCalendar(Calendar shadowCalendar) {
            this.shadowCalendar = shadowCalendar;
        }
    }
}
