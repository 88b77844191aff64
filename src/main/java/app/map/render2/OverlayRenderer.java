package app.map.render2;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import app.overlay2.OverlayItem;

/**
 * Base of the map overlays drawn from bitmap ids (the current-position arrow and its floor
 * overlays), with the overlay items (e.g. a shadow) drawn along with them. The pause, resume,
 * stop and invalidate steps of the marker lifecycle need nothing here.
 */
public abstract class OverlayRenderer extends AbstractMapRenderer {
    public final List<OverlayItem> overlayItems = new ArrayList<>();
    public RenderType renderType;

    public OverlayRenderer(Context context) {
        super(context);
    }

    public synchronized void addOverlayItem(OverlayItem item) {
        overlayItems.add(item);
        notifyChanged();
    }

    @Override
    public void onInvalidate() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    /**
     * Used only for a state that has no bitmap id; such an overlay shows no image.
     */
    @Override
    public Bitmap createBitmap() {
        return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    }
}
