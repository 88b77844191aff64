/*
 * Runs one of eleven callback bodies, selected by the kind code, and casts target to the object
 * that body acts on. Some kinds act on screens: route map back navigation, dialogs, the norvorio
 * setting toolbar, the pickup route option and bottom navigation setup. The other kinds ignore the
 * companion object passed in and return a navigation directions object built from target. For
 * those kinds the caller must use the return value rather than expect Unit.
 */
package app.handlers

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.viewModelScope
import app.nav.showFragmentDialog
import app.nav.showFragmentDialogWithDefaults
import app.route.ui.DialogUiModel
import app.style.TextValue
import app.route4.Route
import com.lanretix.naviwalkplus.MainActivity
import com.lanretix.naviwalkplus.diagram.drabera.DrabeRaFragment
import com.lanretix.naviwalkplus.diagram.tabtop.TabTopDirections
import com.lanretix.naviwalkplus.domainmodel.poi.PoiLabeledValue
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.PickupRouteType
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RouteSearchCondition
import com.lanretix.naviwalkplus.mypage.setting.MyPageSettingFragmentDirections
import com.lanretix.naviwalkplus.mypage.setting.norvorio.NorvoRioSettingFragment
import com.lanretix.naviwalkplus.mypage.setting.norvorio.NorvoRioSettingUiState
import com.lanretix.naviwalkplus.poi.result.PoiResultDirections2
import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopFragmentDirections
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailDirections
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailTabViewModel.RouteDetailTabAction
import com.lanretix.naviwalkplus.route.routemap.RouteMapFragment
import com.lanretix.naviwalkplus.route.routemap.RouteMapViewModel
import com.lanretix.naviwalkplus.route.searchcondition.RouteSearchConditionFragment
import com.lanretix.naviwalkplus.uicommon.parameter.PoiResultParameter
import com.lanretix.naviwalkplus.uicommon.parameter.minoto.MinoToDetailInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg
import com.lanretix.naviwalkplus.uicommon.widget.web.WebViewViewModel
import kotlinx.coroutines.launch
import startup.LaunchType

/**
 * Kinds 2, 6, 7 and 8, and any kind outside 0 to 9, return directions; all other kinds return
 * Unit.
 */
internal class FragmentCallbackLambda(
    private val kind: Int,
    private val target: Any?
) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                // The callback itself is not used; pressing back only sends a NavigateBack event
                // for the view model to handle.
                val callback = value as OnBackPressedCallback

                val fragment = target as RouteMapFragment

                fragment.routeMapViewModel.sendEvent(RouteMapViewModel.UiEvent.NavigateBack)
                Unit
            }
            1 -> {
                val arg = value as TextValue

                val fragment = target as DrabeRaFragment

                fragment.showFragmentDialogWithDefaults(arg)
                Unit
            }
            2 -> {
                val arg = value as MyPageSettingFragmentDirections.Companion

                val page = target as Route

                // The companion value is only type-checked; the result is the web view destination
                // for the given route.
                PoiSearchTopFragmentDirections.ToWebViewDirections(WebViewInputArg.create(page, false))
            }
            3 -> {
                val state = value as NorvoRioSettingUiState

                val fragment = target as NorvoRioSettingFragment

                val toolbar: Toolbar = fragment.binding.loadingBinding.toolbar

                // Shown only outside delete mode, enabled while there are items
                val item = toolbar.menu.findItem(2131296318)
                // findItem returns null when the menu has no item with that id, so each update is
                // skipped instead of failing.
                if (item != null) {
                    item.isVisible = state.mode != NorvoRioSettingUiState.DisplayMode.DELETE
                    // Example: outside delete mode with no items, the first item is visible but
                    // disabled.
                    item.isEnabled = state.items.isNotEmpty()
                }

                // Shown only in delete mode
                val item1 = toolbar.menu.findItem(2131296320)
                if (item1 != null) {
                    item1.isVisible = state.mode == NorvoRioSettingUiState.DisplayMode.DELETE
                }
                Unit
            }
            4 -> {
                val boolValue = value as Boolean
                val fragment = target as RouteSearchConditionFragment

                val type = if (boolValue) PickupRouteType.BABY_CAR else PickupRouteType.NONE

                val searchCondition = fragment.viewModel.searchCondition
                // requireNotNull throws IllegalArgumentException if the condition has not been
                // set. The copy keeps every other field and swaps only the pickup route type.
                val condition: RouteSearchCondition = requireNotNull(searchCondition.value)
                searchCondition.value = condition.copy(
                    pickupRouteCondition = condition.pickupRouteCondition.copy(type),
                )

                // Only turning the option on shows the notice dialog and saves the flag. Turning
                // it off changes the condition alone and never saves false.
                if (boolValue) {
                    val message = TextValue.ResourceText(2131952460)
                    fragment.showFragmentDialog(
                        DialogUiModel(messageText = message, positiveButtonRes = 2131952461)
                    )

                    val viewModel = fragment.viewModel
                    // Saving is launched right after the dialog request and does not wait for the
                    // user to dismiss the dialog.
                    viewModel.viewModelScope.launch { viewModel.routeSearchConditionUseCase.saveIsDisplayPickupRouteOnTop(true) }
                }
                Unit
            }
            5 -> {
                val content = value as DialogUiModel
                val web = target as WebViewViewModel

                // showDialog is called from a coroutine, so the dialog may appear after invoke has
                // returned.
                web.viewModelScope.launch { web.showDialog(content) }
                Unit
            }
            6 -> {
                val arg = value as TabTopDirections.Companion

                val destination = target as MinoToDetailInputArg.Specified

                TabTopDirections.ToMinoToDetail(destination)
            }
            7 -> {
                val arg = value as PoiResultDirections2.Companion

                val input = target as PoiResultParameter

                PoiResultDirections2.ToPoiResult(input)
            }
            8 -> {
                val arg = value as PoiResultDirections2.Companion

                @Suppress("UNCHECKED_CAST")
                val args = (target as List<PoiLabeledValue>).toTypedArray()

                PoiResultDirections2.ToPoiDetailList(args)
            }
            9 -> {
                // The launch type is ignored; bottom navigation is always set up with true.
                val arg = value as LaunchType

                val activity = target as MainActivity

                activity.setupBottomNavigation(true)
                Unit
            }
            else -> {
                val arg = value as RouteDetailDirections.Companion

                val action = target as RouteDetailTabAction.ToMinoToDetail

                // Unlike kind 6, which wraps an input it is given directly, this branch reads the
                // input out of the tab action.
                RouteDetailDirections.ToMinoToDetailDirections(action.input)
            }
        }
    }
}
