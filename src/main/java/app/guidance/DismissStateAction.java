/*
 * State action that, when applied, posts a DeferAction through the driver callback of the current
 * route guidance state's context.
 */
package app.guidance;

import logging.AppLog;

import java.util.Objects;

import navigation.guidance.state.DeferAction;
import navigation.guidance.state.RouteGuidanceState;

public final class DismissStateAction implements LibraStateManager.StateAction {
	@Override
	public void apply(RouteGuidanceState state) {
		Objects.toString(state.state);
		AppLog log = AppLog.INSTANCE;
		state.context.postDriverCallback(new DeferAction());
	}
}
