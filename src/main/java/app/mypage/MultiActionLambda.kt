/*
 * Sends one argument to a screen action chosen by kind, casting both the captured target and the
 * argument to the types that kind expects. A mismatch throws ClassCastException. Kinds 0 to 4 act
 * on fragments or view models through navigation, dialogs or coroutine launches, and return Unit.
 * Kind 5 and every other kind build and return a directions object. Several branches hand off to
 * other kind-coded callbacks such as NavigateLambda, ActionCallback and SettingsActionLambda,
 * whose own kind picks what they do.
 */
package app.mypage

import analytics.bridge.NavigationType
import androidx.lifecycle.viewModelScope
import app.factory.PoiHistory
import lineoperation.ActionMapper
import app.map3.MapOption
import app.routeguide.label.MoveTypeLabelMapper
import app.mystation.ActionCallback
import app.nav.showFragmentDialogWithDefaults
import app.nav.showSingleChoiceDialog
import app.navigation2.UriOpener
import app.routesummary.RouteScreenActionHandler
import app.style.TextValue
import app.ui.base.OnSelectCategoryHistoryCoroutine
import app.ui.base.OnSelectFreeWordHistoryCoroutine
import app.ui.base.OnSelectMyPoiHistoryCoroutine
import app.ui.base.OnSelectPoiHistoryCoroutine
import app.ui.callbacks.SettingsActionLambda
import app.ui.callbacks2.MapPoiActionRunner
import app.ui.routemodel.SwitchSelectFunction
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.diagram.mystation.MyStationListFragment
import com.lanretix.naviwalkplus.domainmodel.diagram.mystation.MyStation
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.MyPoi
import com.lanretix.naviwalkplus.map.MapSettingFragment
import com.lanretix.naviwalkplus.map.MapSettingViewModel
import com.lanretix.naviwalkplus.mypage.setting.MyPageSettingFragment
import com.lanretix.naviwalkplus.poi.mypoi.MyPoiEditFragment
import com.lanretix.naviwalkplus.poi.searchhistory.PoiSearchHistoryListFragment
import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopFragmentDirections
import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopViewModel
import com.lanretix.naviwalkplus.route.calretia.CalreTiaDirections
import com.lanretix.naviwalkplus.route.calretia.CalreTiaViewModel
import com.lanretix.naviwalkplus.uicommon.parameter.PoiResultParameter
import com.lanretix.naviwalkplus.uicommon.parameter.PoiSearchTypeParameter
import com.lanretix.naviwalkplus.uicommon.parameter.mypoi.MyPoiScreenType
import kotlinx.coroutines.launch

// Shared callback; `kind` selects which screen action runs on the captured target.
class MultiActionLambda(val target: Any, val kind: Int) : Function1<Any?, Any?> {
    /**
     * Any kind other than 0 to 5 falls into the last branch. That branch expects a CalreTia
     * poi-search event as target and returns CalreTiaDirections.ToPoiSearch. Its FromNavi
     * parameter carries the event's route poi type, its transfer flag and the calreTiaFragment id.
     */
    override fun invoke(it: Any?): Any? =
        when (kind) {
            // NavigateLambda(0) yields the my-station list directions with NO_BOTTOM_NAVIGATION.
            // The fragment is passed to navigateNormal as both receiver and first argument.
            0 -> (target as MyPageSettingFragment).let { fragment ->
                fragment.navigateNormal(fragment, NavigateLambda(0))
                Unit
            }
            // The argument must be a MyStation. It is captured in ActionCallback(0, ...), so the
            // positive button acts on that station, while the negative side gets only a label.
            1 -> (target as MyStationListFragment).let { fragment ->
                fragment.showFragmentDialogWithDefaults(
                    messageText = TextValue.ResourceText(2131952233),
                    positiveButtonRes = 2131951828,
                    positiveButtonAction = ActionCallback(0, fragment, it as MyStation)::invoke,
                    negativeButtonRes = 2131951732,
                )
                Unit
            }
            // The dialog offers one label per MapOption entry, in declaration order, and
            // preselects the current size's ordinal. The two orders must therefore line up: for
            // example, a size with ordinal 2 checks the third label.
            2 -> (target as MapSettingFragment).let { fragment ->
                when (val event = it as MapSettingViewModel.MapSettingEvent) {
                    is MapSettingViewModel.MapSettingEvent.ShowTextSizeDialog -> fragment.showSingleChoiceDialog(
                        MapOption.entries.mapTo(ArrayList()) { option -> MoveTypeLabelMapper.toTextResource(option) },
                        event.selectedSize.ordinal,
                        null,
                        2131952035,
                        SettingsActionLambda(fragment, 4)::invoke,
                    )
                    is MapSettingViewModel.MapSettingEvent.LaunchRecommendApp ->
                        UriOpener.openLink(fragment.requireContext(), event.source, MapPoiActionRunner(fragment, 1))
                    // Rainfall and shade-map events carry no data, so they are matched without a
                    // type check and only navigate through kind-coded direction builders.
                    MapSettingViewModel.MapSettingEvent.ShowMapRainfall -> fragment.navigateNormal(fragment, SwitchSelectFunction(1))
                    MapSettingViewModel.MapSettingEvent.ShowShadeMap -> fragment.navigateNormal(fragment, ActionMapper(1))
                }
                Unit
            }
            // The argument must be a MyPoiScreenType. It goes to RouteScreenActionHandler kind 6,
            // and the navigation is made as MODAL.
            3 -> (target as MyPoiEditFragment).let { fragment ->
                fragment.navigate(fragment, NavigationType.MODAL, RouteScreenActionHandler(it as MyPoiScreenType, 6))
                Unit
            }
            // Each history subtype starts its own coroutine in the view model's scope, so the
            // selection work continues after this call returns. A my-poi history is first
            // converted with MyPoi.toMyPoi, and a category history is wrapped as
            // PoiResultParameter.Category.
            4 -> (target as PoiSearchHistoryListFragment).viewModel.let { viewModel ->
                when (val history = it as PoiHistory) {
                    is PoiHistory.SinglePoiHistory -> viewModel.viewModelScope.launch(
                        block = { OnSelectPoiHistoryCoroutine(viewModel, history.poi).execute() }
                    )
                    is PoiHistory.FreeWordHistory -> viewModel.viewModelScope.launch(
                        block = { OnSelectFreeWordHistoryCoroutine(viewModel, history.word).execute() }
                    )
                    is PoiHistory.MyPoiHistory -> viewModel.viewModelScope.launch(
                        block = { OnSelectMyPoiHistoryCoroutine(viewModel, MyPoi.toMyPoi(history)).execute() }
                    )
                    is PoiHistory.CategoryHistory -> viewModel.viewModelScope.launch(
                        block = { OnSelectCategoryHistoryCoroutine(viewModel, PoiResultParameter.Category(history.categoryItem)).execute() }
                    )
                }
                Unit
            }
            // Builds the poi-detail-confirm directions from the effect's inputArg. The argument is
            // only cast to the directions companion and is not otherwise read.
            5 -> (target as PoiSearchTopViewModel.Effect.ShowPoiDetail).let { eff ->
                eff.inputArg.let { arg ->
                    (it as PoiSearchTopFragmentDirections.Companion).let { PoiSearchTopFragmentDirections.ToPoiDetailConfirmDirections(arg) }
                }
            }
            else -> (target as CalreTiaViewModel.CalreTiaEvent.ShowPoiSearch).let { evt ->
                PoiSearchTypeParameter.FromNavi(evt.routePoiType, evt.isTransferSearch, R.id.calreTiaFragment).let { arg ->
                    (it as CalreTiaDirections.Companion).let { CalreTiaDirections.ToPoiSearch(arg) }
                }
            }
        }
}
