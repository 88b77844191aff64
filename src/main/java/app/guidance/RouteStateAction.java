/*
 * State action that carries a route store object and, when applied, posts a LatchAction through
 * the current guidance state's context.
 */
package app.guidance;

import logging.AppLog;

import java.util.Objects;

import navigation.guidance.state.LatchAction;
import navigation.guidance.state.RouteGuidanceState;

public final class RouteStateAction implements LibraStateManager.StateAction {

	public RouteStateAction(Object routeStore, boolean flag) {
		this.routeStore = routeStore;
	}

	@Override
	public void apply(RouteGuidanceState state) {
		Objects.toString(state.state);
		Objects.toString(routeStore);
		AppLog log = AppLog.INSTANCE;
		state.context.postDriverCallback(new LatchAction());
	}

	/**
	 * Stored as given and may be null. In apply it is only passed to Objects.toString.
	 */
	public final Object routeStore;
}
