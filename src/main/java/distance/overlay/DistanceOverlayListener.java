/*
 * Lets DistanceOverlay.requestRedraw reach its layer and call owner.notifyListener.
 */
package distance.overlay;

public final class DistanceOverlayListener implements DistanceOverlay.ChangeListener {
    public final DistanceOverlayLayer owner;

    public DistanceOverlayListener(DistanceOverlayLayer owner) {
        this.owner = owner;
    }
}
