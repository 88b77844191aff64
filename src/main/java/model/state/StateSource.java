package model.state;

import Jd.D_2;

import app.auth.pref.MapSettingFlow;

import app.map3.MapOption;

import ke.f;

/**
 * Enabled and visible state, each readable as a current value or as a flow, with asynchronous
 * setters.
 */
public interface StateSource {
    Boolean isEnabled();

    f<Boolean> enabledFlow();

    D_2 setEnabledAsync(boolean enabled);

    D_2 setVisibleAsync(boolean visible);

    f<Boolean> visibleFlow();

    Object getTag();

    Boolean isVisible();

    D_2 applyState(MapOption mapOption);

    MapSettingFlow getState();
}
