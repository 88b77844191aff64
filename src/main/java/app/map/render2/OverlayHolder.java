/*
 * Adapter that lets FloorVisibility reach its FloorOverlay through the FloorHost type.
 */
package app.map.render2;

public final class OverlayHolder implements FloorVisibility.FloorHost {

    public final FloorOverlay overlay;

    public OverlayHolder(FloorOverlay overlay) {
        this.overlay = overlay;
    }

}
