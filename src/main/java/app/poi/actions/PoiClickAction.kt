/*
 * Handles a tap on a POI candidate in the search screen. It passes the POI to the view model and
 * then records a tap analytics event for the screen it was built with.
 */
package app.poi.actions

import analytics.model.AnalyticsAction
import analytics.model.AnalyticsEvent
import analytics.model.AnalyticsScreen
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopFragment

/**
 * POI候補選択時の処理：POIの選択と分析イベントの送信
 */
internal class PoiClickAction(
    private val mSelf: PoiSearchTopFragment,
    private val mScreen: AnalyticsScreen
) : (Poi) -> Unit {
    override fun invoke(poi: Poi) {
        // The selection happens before the analytics dispatch, so the event follows the state
        // change.
        mSelf.viewModel.selectPoi(poi)
        // The event carries the SELECT_POI label and an empty parameter map.
        mSelf.viewModel.dispatch(AnalyticsEvent.Tap(
            screen = mScreen,
            label = AnalyticsAction.SELECT_POI,
            params = emptyMap()
        ))
    }
}
