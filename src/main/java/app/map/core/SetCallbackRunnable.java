/*
 * Defers delivery of a result set as a Runnable. When it runs, it looks up the controller's
 * current result listener through the callback, so a listener registered after construction but
 * before the run still receives the set.
 */
package app.map.core;

import java.util.LinkedHashSet;
import java.util.Set;

public final class SetCallbackRunnable implements Runnable {
    public final ControllerCallback callback;
    public final Set results;

    public SetCallbackRunnable(ControllerCallback controllerCallback, LinkedHashSet linkedHashSet) {
        this.callback = controllerCallback;
        this.results = linkedHashSet;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CameraMover.ResultListener resultListener = this.callback.controller.getStateListener();
        // With no listener registered, the results are dropped.
        if (resultListener != null) {
            // The cast holds because the constructor accepts only a LinkedHashSet.
            resultListener.onResult((LinkedHashSet) this.results);
        }
    }
}
