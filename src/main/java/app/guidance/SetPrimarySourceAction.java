/*
 * State action that holds a media guide source and, when applied, posts a ResumeAction through the
 * current guidance state's context.
 */
package app.guidance;

import media.MediaGuideBase;
import logging.AppLog;

import java.util.Objects;

import navigation.guidance.state.ResumeAction;
import navigation.guidance.state.RouteGuidanceState;

public final class SetPrimarySourceAction implements LibraStateManager.StateAction {

	/**
	 * Not passed on, because the posted ResumeAction is built without arguments.
	 */
	public final MediaGuideBase source;

	public SetPrimarySourceAction(MediaGuideBase source) {
		this.source = source;
	}

	@Override
	public void apply(RouteGuidanceState state) {
		Objects.toString(state.state);
		Objects.toString(source);
		AppLog log = AppLog.INSTANCE;
		state.context.postDriverCallback(new ResumeAction());
	}
}
