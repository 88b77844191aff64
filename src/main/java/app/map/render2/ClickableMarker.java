/*
 * Renderer for a draggable map marker that turns the generic renderer lifecycle calls into marker
 * events: onStart is a click, onInvalidate a drag start, onStop a drag step carrying the current
 * centre, onResume a drag end and onPause a drag cancel. Attachment and anchor changes go to a
 * separate AnchorCallback instead. Both listeners are optional, and each forwarding call does
 * nothing while its listener is null. In this package these calls come from MarkerEventListener,
 * MarkerStatusListener and the callbacks it posts to the handler.
 */
package app.map.render2;

import traffic.regulation.RelativePosition;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.map.icon.IconFactory;

public class ClickableMarker extends AbstractMapRenderer {

    public interface MarkerEventHandler {

        void onMarkerClick(ClickableMarker marker);

        void onMarkerDrag(ClickableMarker marker, float x, float y);

        void onMarkerDragCancel(ClickableMarker marker);

        void onMarkerDragEnd(ClickableMarker marker);

        void onMarkerDragStart(ClickableMarker marker);

    }

    public interface AnchorCallback {

        void onReady();

        void onAnchorChanged(@NonNull ClickableMarker marker, @NonNull RelativePosition anchor);

    }

    /**
     * Receives click and drag events; setEventListener also flags the map layer as initialized
     * when it sets this.
     */
    public MarkerEventHandler markerEventHandler;
    /**
     * Receives attach and anchor-change notifications; onAttach is reached when the layer's own
     * label is clicked, via MarkerStatusListener.
     */
    public AnchorCallback callback;

    public ClickableMarker(Context context) {
        super(context);
    }

    @Override
    public final void onAttach() {
        if (callback != null) {
            callback.onReady();
        }
    }

    @Override
    public final void onDetach() {

    }

    @Override
    public final void onAnchorChanged(RelativePosition anchor) {
        if (callback != null) {
            callback.onAnchorChanged(this, anchor);
        }
    }

    @Override
    public final void onStart() {
        if (markerEventHandler != null) {
            markerEventHandler.onMarkerClick(this);
        }
    }

    /**
     * Each drag step reports the renderer's current centre, read through two separate getCenter
     * calls for x and y.
     */
    @Override
    public final void onStop() {
        if (markerEventHandler != null) {
            markerEventHandler.onMarkerDrag(this, getCenter().x, getCenter().y);
        }
    }

    @Override
    public final void onPause() {
        if (markerEventHandler != null) {
            markerEventHandler.onMarkerDragCancel(this);
        }
    }

    @Override
    public final void onResume() {
        if (markerEventHandler != null) {
            markerEventHandler.onMarkerDragEnd(this);
        }
    }

    @Override
    public final void onInvalidate() {
        if (markerEventHandler != null) {
            markerEventHandler.onMarkerDragStart(this);
        }
    }

    /**
     * Passes the display density (for example 2.0 on a screen at twice the baseline density) to
     * IconFactory to size the icon.
     */
    @Override
    public final Bitmap createBitmap() {
        final float density = context.getResources().getDisplayMetrics().density;
        return IconFactory.create(density);
    }

    public final void setEventListener(@Nullable MarkerEventHandler eventHandler) {
        // Only the first call finds the flag unset and takes the lock to set it; later calls skip
        // straight to storing the handler, which may be null to stop events.
        if (!mapLayer.initialized) {
            synchronized (this) {
                mapLayer.setInitialized(true);
            }
        }
        markerEventHandler = eventHandler;
    }

}
