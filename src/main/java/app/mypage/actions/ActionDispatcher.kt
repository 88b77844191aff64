/*
 * Turns one of four UI actions into a no-argument callback. invoke branches on kind and casts
 * target to the type that branch needs, so the caller must pair each kind with the matching object
 * or the cast throws ClassCastException. Kind 1 and the default both log an analytics tap through
 * the owner's onResult before acting. Kind 1 then opens a modal navigation, while the default
 * launches a coroutine in the view model's scope. Kinds 0 and 2 each call a single method.
 */
package app.mypage.actions

import analytics.bridge.NavigationType

import analytics.model.AnalyticsAction
import analytics.model.AnalyticsScreen
import analytics.model.AnalyticsEvent
import androidx.lifecycle.viewModelScope
import app.diagram4.MyStationRegisterType
import app.nav.navigateUp
import app.poi.detail.onClickAroundSpotCallout
import app.toolbar.BackButtonKind
import app.ui.callbacks.ActionHandler
import com.lanretix.naviwalkplus.diagram.tabtop.diagramtop.DiagramTopFragment
import com.lanretix.naviwalkplus.mypage.top.MyPageTopViewModel
import com.lanretix.naviwalkplus.poi.category.CategoryListFragment
import com.lanretix.naviwalkplus.poi.result.PoiResultContainerViewModel
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.MyStationRegisterTopInputArg
import kotlinx.coroutines.launch

/**
 * Actions on [target], chosen by [kind]:
 *
 *  - 0: `MyPageTopViewModel.refreshHomeOfficeState()`
 *  - 1: `DiagramTopFragment` analytics tap + navigate to the my station registration
 *  - 2: `CategoryListFragment → navigateUp()`
 *  - other: `PoiResultContainerViewModel → onClickAroundSpotCallout(poi)` for the selected POI
 */
class ActionDispatcher(
    private val target: Any,
    private val kind: Int
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> (target as MyPageTopViewModel).refreshHomeOfficeState()
            1 -> {
                val fragment = target as DiagramTopFragment
                // The tap is recorded before navigate is called, so it is logged even if the
                // navigation itself throws.
                fragment.viewModel.onResult(
                    AnalyticsEvent.Tap(
                        screen = AnalyticsScreen.DIAGRAM_TAB_TOP_DIAGRAM,
                        label = AnalyticsAction.ADD_MY_STATION,
                        params = emptyMap()
                    )
                )
                fragment.navigate(
                    fragment,
                    NavigationType.MODAL,
                    ActionHandler(
                        MyStationRegisterTopInputArg(
                            toolbarNavigationType = BackButtonKind.CLOSE,
                            type = MyStationRegisterType.FROM_DIAGRAM_TOP
                        ),
                        8
                    )
                )
            }
            2 -> {
                (target as CategoryListFragment).navigateUp()
            }
            else -> {
                val vm = target as PoiResultContainerViewModel
                // With no POI selected the value is null and the whole branch does nothing,
                // neither logging the tap nor searching around the spot.
                vm.poiSelectionState.value?.let { poi ->
                    vm.onResult(
                        AnalyticsEvent.Tap(
                            screen = AnalyticsScreen.POI_SEARCH_RESULT,
                            label = AnalyticsAction.AROUND_SEARCH,
                            params = emptyMap()
                        )
                    )
                    // The callout runs in viewModelScope, so invoke returns before it finishes and
                    // the work is cancelled if the view model is cleared.
                    vm.viewModelScope.launch {
                        vm.onClickAroundSpotCallout(poi)
                    }
                }
            }
        }
    }
}
