/*
 * Runnable that turns each non-null weather notice into its matching action and dispatches it to
 * the service reached through the navigation callback's listener. The notices are handled in
 * order: forecast, then alert, then sudden rain. They are independent, so one run can dispatch
 * zero to three actions.
 */
package app.route.guidance;

import app.guidance.LibraServiceBase;
import app.guidance.NaviGuidanceController;
import app.guidance.ServiceAdapter;
import app.guidance.SuddenRainAction;
import app.guidance.WeatherAlertAction;
import app.guidance.WeatherForecastAction;
import logging.AppLog;

import com.sysazo.components.routesearch.guidance.NTWeatherAlertInfo;
import com.sysazo.components.routesearch.guidance.NTWeatherForecastInfo;
import com.sysazo.components.routesearch.guidance.NTWeatherSuddenRainInfo;

public final class WeatherNotifier implements Runnable
{
    public final NTWeatherForecastInfo forecast;
    public final com.sysazo.components.navi.navigation.NavigationCallback navigation;
    public final NTWeatherAlertInfo alert;
    public final NTWeatherSuddenRainInfo suddenRain;

    public WeatherNotifier(
            NTWeatherForecastInfo forecast,
            com.sysazo.components.navi.navigation.NavigationCallback navigation,
            NTWeatherAlertInfo alert,
            NTWeatherSuddenRainInfo suddenRain
    )
    {
        this.forecast = forecast;
        this.navigation = navigation;
        this.alert = alert;
        this.suddenRain = suddenRain;
    }

    // Forwards each weather notice that is present to the guidance service.
    @Override
    public final void run()
    {

        if (forecast != null)
        {
            // Requires navigation to be a NaviGuidanceController whose listener is a
            // ServiceAdapter. Otherwise the cast throws ClassCastException, but only when a notice
            // is present.
            NaviGuidanceController controller = (NaviGuidanceController) navigation;
            AppLog log = AppLog.INSTANCE;
            ServiceAdapter adapter = (ServiceAdapter) controller.listener;
            WeatherForecastAction action = new WeatherForecastAction(forecast);
            // Each action wraps the notice object exactly as it was passed to the constructor.
            LibraServiceBase.dispatch(adapter.service, action);

        }
        // A separate if, not an else, so an alert is sent even when a forecast was.
        if (alert != null)
        {
            NaviGuidanceController controller = (NaviGuidanceController) navigation;
            AppLog log = AppLog.INSTANCE;
            ServiceAdapter adapter = (ServiceAdapter) controller.listener;
            WeatherAlertAction action = new WeatherAlertAction(alert);
            LibraServiceBase.dispatch(adapter.service, action);

        }
        // Sudden rain is dispatched last, through the same adapter service as the other notices.
        if (suddenRain != null)
        {
            NaviGuidanceController controller = (NaviGuidanceController) navigation;
            AppLog log = AppLog.INSTANCE;
            ServiceAdapter adapter = (ServiceAdapter) controller.listener;
            SuddenRainAction action = new SuddenRainAction(suddenRain);
            LibraServiceBase.dispatch(adapter.service, action);

        }
    }
}
