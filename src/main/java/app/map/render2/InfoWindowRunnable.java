/*
 * Runnable posted by MarkerLayer when its anchor changes; on the handler's thread it passes the
 * stored anchor to the holder's renderer through onAnchorChanged.
 */
package app.map.render2;

import traffic.regulation.RelativePosition;

import android.view.View;
import android.widget.ImageView;

public final class InfoWindowRunnable implements Runnable {

    public final MarkerHolder holder;
    public final RelativePosition anchor;
    public View view;

    public InfoWindowRunnable(MarkerHolder holder, RelativePosition anchor, ImageView view) {
        this.holder = holder;
        this.anchor = anchor;
    }

    @Override
    public final void run() {
        holder.marker.onAnchorChanged(anchor);
    }

}
