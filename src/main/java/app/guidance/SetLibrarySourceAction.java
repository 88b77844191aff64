/*
 * State action that, when applied, forwards its media guide source to the current guidance state's
 * context inside a posted RouteUpdateAction.
 */
package app.guidance;

import media.MediaGuideBase;
import logging.AppLog;

import java.util.Objects;

import navigation.guidance.state.RouteGuidanceState;
import navigation.guidance.state.RouteUpdateAction;

public final class SetLibrarySourceAction implements LibraStateManager.StateAction {
	/**
	 * Passed unchanged into the RouteUpdateAction built when the action is applied.
	 */
	public final MediaGuideBase source;

	public SetLibrarySourceAction(MediaGuideBase source) {
		this.source = source;
	}

	@Override
	public void apply(RouteGuidanceState state) {
		Objects.toString(state.state);
		MediaGuideBase source = this.source;
		Objects.toString(source);
		AppLog log = AppLog.INSTANCE;
		state.context.postDriverCallback(new RouteUpdateAction(source));
	}
}
