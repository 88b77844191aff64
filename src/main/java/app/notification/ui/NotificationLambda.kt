/*
 * Routes one callback value to either a station checkbox change or the handling of a POI picked on
 * the search top screen, with mode choosing how owner, payload and value are cast.
 */
package app.notification.ui

import analytics.model.AnalyticsAction
import analytics.model.AnalyticsEvent
import analytics.model.AnalyticsScreen
import androidx.lifecycle.viewModelScope
import com.lanretix.naviwalkplus.domainmodel.diagram.notification.MinoToNotificationSettingMyStation
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopFragment
import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopViewModel
import com.lanretix.naviwalkplus.uicommon.parameter.PoiSearchTypeParameter
import com.lanretix.naviwalkplus.uicommon.parameter.poi.AddressListInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.poi.PoiDetailConfirmInputArg
import kotlinx.coroutines.launch
import app.navigation.destination.ReceiverTarget
import app.poi.searchtop.SaveSinglePoiHistoryCoroutine

// mode 0: station check change; any other mode: POI selected on the search top screen
class NotificationLambda(
    val mode: Int,
    val owner: Any,
    val payload: Any
) : (Any?) -> Unit {
    /**
     * A mismatch between mode and the runtime types of owner, payload or value throws
     * ClassCastException.
     */
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val onCheckedChange = owner as (MinoToNotificationSettingMyStation, Boolean) -> Unit
                val myStation = payload as MinoToNotificationSettingMyStation
                // value must be the new checked state as a Boolean.
                onCheckedChange(myStation, value as Boolean)
            }
            else -> {
                val fragment = owner as PoiSearchTopFragment
                val screen = payload as AnalyticsScreen
                val poi = value as Poi
                val viewModel = fragment.viewModel
                val isOther = poi is Poi.Other
                // Order matters: Poi.Other is tested first, so an address entry never reaches
                // selectPoi even when the search type is not FromNavi.
                when {
                    isOther -> {
                        // The address list receives the current searchType wrapped as the receiver
                        // target.
                        viewModel.sendEffect(PoiSearchTopViewModel.Effect.ShowAddressList(AddressListInputArg(ReceiverTarget.PoiSearch(viewModel.searchType), poi as Poi.Other)))
                    }
                    // Any POI is selected directly unless the search came from navigation; from
                    // navigation, only transfer POIs are selected directly.
                    viewModel.searchType !is PoiSearchTypeParameter.FromNavi || poi.isTransferPoi -> {
                        viewModel.selectPoi(poi)
                    }
                    else -> {
                        // Reached only for a non-transfer POI when searchType is FromNavi, so this
                        // cast holds.
                        val fromNavi = viewModel.searchType as PoiSearchTypeParameter.FromNavi
                        viewModel.sendEffect(
                            PoiSearchTopViewModel.Effect.ShowPoiDetail(
                                PoiDetailConfirmInputArg(
                                    fromNavi.poiType,
                                    fromNavi.receiverNavigationId,
                                    poi
                                )
                            )
                        )
                        // History is saved only on this branch, in the view model's scope,
                        // alongside opening the detail screen.
                        viewModel.viewModelScope.launch { SaveSinglePoiHistoryCoroutine(viewModel, poi).mJob() }
                    }
                }
                // Every POI path ends with one tap event, for example SELECT_ADDRESS for a
                // Poi.Other and SELECT_POI otherwise, sent after the branch has run.
                fragment.viewModel.onResult(AnalyticsEvent.Tap(screen, if (isOther) AnalyticsAction.SELECT_ADDRESS else AnalyticsAction.SELECT_POI, emptyMap()))
            }
        }
    }
}
