/*
 * State action that holds a voice file slice and, when applied, posts a HoldAction through the
 * current guidance state's context.
 */
package app.guidance;

import media.MediaGuideBase;
import logging.AppLog;

import java.util.Objects;

import navigation.guidance.state.HoldAction;
import navigation.guidance.state.RouteGuidanceState;

public final class SetNestedSourceAction implements LibraStateManager.StateAction {

	/**
	 * Not passed on, because the posted HoldAction is built without arguments.
	 */
	public final MediaGuideBase.VoiceFileSlice source;

	public SetNestedSourceAction(MediaGuideBase.VoiceFileSlice source) {
		this.source = source;
	}

	@Override
	public void apply(RouteGuidanceState state) {
		Objects.toString(state.state);
		Objects.toString(source);
		AppLog log = AppLog.INSTANCE;
		state.context.postDriverCallback(new HoldAction());
	}
}
