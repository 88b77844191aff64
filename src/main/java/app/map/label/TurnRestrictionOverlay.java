/*
 * Overlay that supplies no bitmap of its own and sends its clicks straight to a
 * TurnRestrictionListener.
 */
package app.map.label;

import android.content.Context;
import android.graphics.Bitmap;

public final class TurnRestrictionOverlay extends MapOverlay {
    public TurnRestrictionListener listener;

    public interface TurnRestrictionListener {
        void onTurnRestrictionLabelClick(TurnRestrictionOverlay turnRestrictionOverlay);
    }

    public TurnRestrictionOverlay(Context context) {
        super(context);
    }

    @Override // app.map.label.MapOverlay
    public final void onClick() {
        // The listener has to be set before any click reaches this overlay.
        this.listener.onTurnRestrictionLabelClick(this);
    }

    /**
     * render calls createIcon only when neither an icon index nor a bitmap is set, so one of those
     * has to be set before this overlay renders.
     */
    @Override // app.map.label.MapOverlay
    public final Bitmap createIcon() {
        return null;
    }
}
