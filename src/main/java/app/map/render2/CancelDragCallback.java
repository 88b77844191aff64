/*
 * Camera-animation lifecycle listener that reports a cancelled drag: when the animation's resume
 * event fires, it posts owner.onPause to the renderer's handler, and ClickableMarker turns that
 * into onMarkerDragCancel.
 */
package app.map.render2;

import app.map.core.CameraMover;

public final class CancelDragCallback implements CameraMover.LifecycleListener {

    public final AbstractMapRenderer owner;

    public CancelDragCallback(AbstractMapRenderer owner) {
        this.owner = owner;
    }

    @Override
    public final void onCreate() {

    }

    @Override
    public final void onResume() {
        // Posting runs the callback on the handler's thread instead of inside the animation
        // callback.
        owner.handler.post(new Runnable() {
            @Override
            public final void run() {
                owner.onPause();
            }
        });
    }

    @Override
    public final void onPause() {

    }

}
