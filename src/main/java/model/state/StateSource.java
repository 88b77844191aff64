/*
 * Describes a switchable map setting whose enabled and visible states can be read once or observed
 * as flows, changed asynchronously, and applied to a map option.
 */
package model.state;

import kotlin.Unit;

import app.auth.pref.MapSettingFlow;

import app.map3.MapOption;

import kotlinx.coroutines.flow.Flow;

public interface StateSource {
    Boolean isEnabled();

    Flow<Boolean> enabledFlow();

    Unit setEnabledAsync(boolean enabled);

    Unit setVisibleAsync(boolean visible);

    Flow<Boolean> visibleFlow();

    Object getTag();

    Boolean isVisible();

    Unit applyState(MapOption mapOption);

    MapSettingFlow getState();
}
