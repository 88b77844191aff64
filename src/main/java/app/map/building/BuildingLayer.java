package app.map.building;

import app.map.RenderCallback;
import app.map.layer.InactiveLayer;

import java.util.Calendar;

/**
 * Map layer: 3D buildings and their shadows. Stand-in: its renderer is not part of this build, so
 * it draws nothing (see InactiveLayer); it keeps the options the map screen sets.
 */
public final class BuildingLayer extends InactiveLayer {
    public final Options options = new Options();

    public BuildingLayer(RenderCallback renderer) {
        super(renderer);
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
