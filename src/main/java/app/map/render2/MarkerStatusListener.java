/*
 * Listener on a MarkerLayer's own label: a click calls onAttach on the holder's renderer, which
 * ClickableMarker reports through AnchorCallback.onReady, and a status change asks the layer to
 * redraw. Drag callbacks do nothing.
 */
package app.map.render2;

import label.LabelLayout;
import geometry.Vector2;

public final class MarkerStatusListener implements LabelLayout.OverlayItemListener {

    public final MarkerLayer layer;

    public MarkerStatusListener(MarkerLayer layer) {
        this.layer = layer;
    }

    @Override
    public final void onClick() {
        final MarkerLayer.LayerCallback callback = layer.callback;
        if (callback != null) {
            ((MarkerHolder) callback).marker.onAttach();
        }
    }

    @Override
    public final void onDragStart(LabelLayout marker, Vector2 point) {

    }

    @Override
    public final void onDrag(LabelLayout marker, Vector2 point) {

    }

    @Override
    public final void onDragEnd(LabelLayout marker) {

    }

    @Override
    public final void onChangeStatus() {
        layer.notifyChanged();
    }

}
