/*
 * Minimal overlay that draws an icon made for the screen density and ignores clicks; the road
 * overlays use it as the label they draw along with their own marker.
 */
package app.map.label;

import android.content.Context;
import android.graphics.Bitmap;

import app.map.icon.IconFactory;

public final class PlainOverlay extends MapOverlay {
    @Override // app.map.label.MapOverlay
    public final Bitmap createIcon() {
        return IconFactory.create(this.context.getResources().getDisplayMetrics().density);
    }

    @Override // app.map.label.MapOverlay
    public final void onClick() {
    }

    public PlainOverlay(Context context) {
        super(context);
    }
}
