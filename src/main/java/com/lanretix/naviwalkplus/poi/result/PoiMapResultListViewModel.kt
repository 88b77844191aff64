/*
 * Builds the rows for a map result list screen once, from the navigation input. Each POI in the
 * input list is paired with a distance label, measured from the input location's coordinate unless
 * that location is approximate. The input arrives through a Dagger assisted factory.
 * Animation-event callbacks are forwarded to the injected analytics tracker by delegation.
 */
package com.lanretix.naviwalkplus.poi.result

import app.display.getDistanceLabel
import analytics.bridge.AnalyticsTracker
import analytics.bridge.AnimationEventListener
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanretix.naviwalkplus.poi.searchresult.PoiSearchResultItemUiModel
import com.lanretix.naviwalkplus.uicommon.parameter.poi.PoiMapResultListInputArg
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import app.flow.FlowUtils
import app.nav.asUiLiveData
import kotlinx.coroutines.flow.MutableStateFlow
import app.viewmodel.ParameterizedViewModelFactory
import app.viewmodel.ViewModelFactoryProvider

/**
 * The rows are computed once in the initializer from the input. No reference to the state flow is
 * kept, so the underlying state never changes after construction.
 */
class PoiMapResultListViewModel @AssistedInject constructor(
    @Assisted private val input: PoiMapResultListInputArg,
    analyticsTracker: AnalyticsTracker
) : ViewModel(), AnimationEventListener by analyticsTracker {

    // Each POI paired with its distance label from the search location.
    val poiItems: LiveData<List<PoiSearchResultItemUiModel>> = FlowUtils.asReadOnly(
            MutableStateFlow(
                input.poiList.map { poi ->
                    PoiSearchResultItemUiModel(
                        poi = poi,
                        distance = poi.getDistanceLabel(input.location?.coordinateIfNotApproximate)
                    )
                }
            )
        ).asUiLiveData(viewModelScope.coroutineContext)

    /**
     * Dagger generates this factory; the caller supplies the input argument while the analytics
     * tracker comes from the dependency graph.
     */
    @dagger.assisted.AssistedFactory
    interface AssistedFactory : ParameterizedViewModelFactory<PoiMapResultListViewModel, PoiMapResultListInputArg>

    companion object : ViewModelFactoryProvider<AssistedFactory, PoiMapResultListInputArg>
}
