/*
 * A state action that keeps the single forecast info object from its constructor and, when
 * applied, passes it to RouteGuidanceState.onWeatherForecast on the given state.
 */
package app.guidance;

import com.sysazo.components.routesearch.guidance.NTWeatherForecastInfo;

import navigation.guidance.state.RouteGuidanceState;

public final class WeatherForecastAction implements LibraStateManager.StateAction {

    public final NTWeatherForecastInfo forecast;

    public WeatherForecastAction(final NTWeatherForecastInfo forecast) {
        this.forecast = forecast;
    }

    @Override
    public final void apply(final RouteGuidanceState state) {
        state.onWeatherForecast(this.forecast);
    }
}
