/*
 * Passes a LabelLayout's callbacks on to its MapOverlay: status changes become notifyChanged
 * calls, clicks go to the overlay's onClick, and drag events are ignored. MapOverlay installs one
 * of these on its marker in its constructor.
 */
package app.map.label;

import label.LabelLayout;
import geometry.Vector2;

public final class ObjectListener implements LabelLayout.OverlayItemListener {
    public final MapOverlay overlay;

    public ObjectListener(MapOverlay mapOverlay) {
        this.overlay = mapOverlay;
    }

    /**
     * Reaches the layer only after the overlay has been added there, because notifyChanged needs
     * the listener that addOverlay sets.
     */
    @Override // app.map.layout.LabelLayout.OverlayItemListener
    public final void onChangeStatus() {
        this.overlay.notifyChanged();
    }

    @Override // app.map.layout.LabelLayout.OverlayItemListener
    public final void onClick() {
        this.overlay.onClick();
    }

    @Override // app.map.layout.LabelLayout.OverlayItemListener
    public final void onDragCancel(LabelLayout labelLayout) {
    }

    @Override // app.map.layout.LabelLayout.OverlayItemListener
    public final void onDragEnd(LabelLayout labelLayout, Vector2 vector2) {
    }

    @Override // app.map.layout.LabelLayout.OverlayItemListener
    public final void onDragStart(LabelLayout labelLayout, Vector2 vector2) {
    }
}
