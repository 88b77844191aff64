/*
 * A Runnable that applies one StateAction to whichever guidance state is current when it runs, not
 * when it was created. After shutdown there is no current state, and the action is skipped.
 */
package app.guidance;

import navigation.guidance.state.RouteGuidanceState;

public final class StateActionRunner implements Runnable {
    public final LibraStateManager manager;
    public final LibraStateManager.StateAction action;

    public StateActionRunner(LibraStateManager m, LibraStateManager.StateAction a) {
        manager = m;
        action = a;
    }

    @Override
    public void run() {
        final RouteGuidanceState controller = manager.currentController();
        if (controller != null) {
            action.apply(controller);
        }
    }
}
