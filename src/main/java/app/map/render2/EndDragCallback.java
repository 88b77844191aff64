/*
 * Camera-animation lifecycle listener that, on the animation's resume event, posts owner.onResume
 * to the renderer's handler; ClickableMarker turns that call into onMarkerDragEnd.
 */
package app.map.render2;

import app.map.core.CameraMover;

public final class EndDragCallback implements CameraMover.LifecycleListener {

    public final AbstractMapRenderer owner;

    public EndDragCallback(AbstractMapRenderer owner) {
        this.owner = owner;
    }

    @Override
    public final void onCreate() {

    }

    @Override
    public final void onResume() {
        // The renderer callback runs later on the handler's thread, not inside the animation
        // callback.
        owner.handler.post(new Runnable() {
            @Override
            public final void run() {
                owner.onResume();
            }
        });
    }

    @Override
    public final void onPause() {

    }

}
