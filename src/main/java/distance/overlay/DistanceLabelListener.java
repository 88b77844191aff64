/*
 * Passes status changes from the label layout to the owning DistanceOverlay, which requests a
 * redraw; reset, press, release and cancel events are ignored.
 */
package distance.overlay;

import geometry.Vector2;

import label.LabelLayout;

public final class DistanceLabelListener implements LabelLayout.OverlayItemListener {
    public final DistanceOverlay owner;

    public DistanceLabelListener(DistanceOverlay owner) {
        this.owner = owner;
    }

    @Override
    public final void onReset() {
    }

    @Override
    public final void onPressed(LabelLayout layout, Vector2 point) {
    }

    @Override
    public final void onReleased(LabelLayout layout, Vector2 point) {
    }

    @Override
    public final void onCancelled(LabelLayout layout) {
    }

    @Override
    public final void onChangeStatus() {
        owner.requestRedraw();
    }
}
