/*
 * A state action holding one weather alert, set once at construction, which apply passes unchanged
 * to RouteGuidanceState.onWeatherAlert each time it runs.
 */
package app.guidance;

import com.sysazo.components.routesearch.guidance.NTWeatherAlertInfo;

import navigation.guidance.state.RouteGuidanceState;

public final class WeatherAlertAction implements LibraStateManager.StateAction {

    public final NTWeatherAlertInfo alert;

    public WeatherAlertAction(final NTWeatherAlertInfo alert) {
        this.alert = alert;
    }

    @Override
    public final void apply(final RouteGuidanceState state) {
        state.onWeatherAlert(this.alert);
    }
}
