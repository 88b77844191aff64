/*
 * Label listener attached to every MarkerItem; all of its callbacks are empty, so clicks, drags
 * and status changes on an item's label trigger nothing beyond the label itself.
 */
package app.map.render2;

import label.LabelLayout;
import geometry.Vector2;

public final class ItemStatusListener implements LabelLayout.OverlayItemListener {

    public final MarkerItem item;

    public ItemStatusListener(MarkerItem item) {
        this.item = item;
    }

    @Override
    public final void onClick() {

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

    }
}
