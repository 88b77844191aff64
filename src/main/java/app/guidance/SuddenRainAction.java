/*
 * A state action that captures one sudden-rain info object at construction and delivers that same
 * object to RouteGuidanceState.onSuddenRain whenever it is applied.
 */
package app.guidance;

import com.sysazo.components.routesearch.guidance.NTWeatherSuddenRainInfo;

import navigation.guidance.state.RouteGuidanceState;

public final class SuddenRainAction implements LibraStateManager.StateAction {

    public final NTWeatherSuddenRainInfo suddenRain;

    public SuddenRainAction(final NTWeatherSuddenRainInfo suddenRain) {
        this.suddenRain = suddenRain;
    }

    @Override
    public final void apply(final RouteGuidanceState state) {
        state.onSuddenRain(this.suddenRain);
    }
}
