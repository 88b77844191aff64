package app.guidance;

import logging.AppLog;

import java.util.Objects;

import navigation.guidance.state.RouteGuidanceState;

/**
 * Positioning status changed: the current guidance state is only logged; the state stays as it is.
 */
public final class StatusChangeAction implements LibraStateManager.StateAction {
	@Override
	public void apply(RouteGuidanceState state) {
		Objects.toString(state.state);
		AppLog log = AppLog.INSTANCE;
	}
}
