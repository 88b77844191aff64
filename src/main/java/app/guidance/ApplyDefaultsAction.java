/*
 * A state action that, when applied to a guidance state, posts a new IdleAction to that state's
 * context as a driver callback.
 */
package app.guidance;

import java.util.Objects;

import logging.AppLog;
import navigation.guidance.state.IdleAction;
import navigation.guidance.state.RouteGuidanceState;

public final class ApplyDefaultsAction implements LibraStateManager.StateAction {
    @Override
    public void apply(final RouteGuidanceState controller) {
        Objects.toString(controller.state);
        AppLog logger = AppLog.INSTANCE;
        final IdleAction task = new IdleAction();
        controller.context.postDriverCallback(task);
    }
}
