/*
 * State action that, when applied, posts a StandbyAction through the driver callback of the
 * current route guidance state's context.
 */
package app.guidance;

import logging.AppLog;

import navigation.guidance.state.RouteGuidanceState;
import navigation.guidance.state.StandbyAction;

public final class ResetStateAction implements LibraStateManager.StateAction {
	public ResetStateAction(int type, String message) {
	}

	@Override
	public void apply(RouteGuidanceState state) {
		AppLog log = AppLog.INSTANCE;
		state.context.postDriverCallback(new StandbyAction());
	}
}
