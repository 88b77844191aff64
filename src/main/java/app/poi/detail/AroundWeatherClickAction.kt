/*
 * Tap handler for the around-weather entry on a POI detail. When invoked, it first reports a Tap
 * analytics event for the POI detail screen through the fragment's result view model. It then
 * opens the around-weather screen as a modal for the coordinate captured at construction.
 */
package app.poi.detail

import com.lanretix.naviwalkplus.domainmodel.Coordinate
import com.lanretix.naviwalkplus.poi.result.PoiResultItemFragment
import com.lanretix.naviwalkplus.uicommon.parameter.poi.AroundWeatherInputArg
import analytics.model.AnalyticsAction
import analytics.model.AnalyticsScreen
import analytics.model.AnalyticsEvent.Tap
import analytics.bridge.NavigationType
import com.lanretix.naviwalkplus.poi.result.PoiResultDirections2

internal class AroundWeatherClickAction(private val fragment: PoiResultItemFragment, private val coordinate: Coordinate) : () -> Unit {
    override fun invoke() {
        fragment.resultViewModel.onResult(
            Tap(
                AnalyticsScreen.POI_DETAIL,
                AnalyticsAction.AROUND_WEATHER,
                emptyMap()
            )
        )
        val inputArg = AroundWeatherInputArg.WithCoordinate(coordinate)
        // The destination is supplied by a lambda and carries the WithCoordinate argument built
        // just above.
        fragment.navigate(fragment, NavigationType.MODAL) { PoiResultDirections2.ToPoiAroundWeather(inputArg) }
    }
}
