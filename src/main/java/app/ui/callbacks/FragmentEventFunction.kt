/*
 * Routes one callback to one of eleven screen or dialog actions, chosen by the fixed id passed at
 * construction, with the untyped owner cast to the type that action needs. Each call casts the
 * owner, and for most actions the argument too, then changes view-model state, navigates,
 * dismisses a dialog or writes into a shared Boolean reference. Ids 7, 8 and 9 return a directions
 * object built from the owner. Every other id returns Unit, so a caller that uses the result has
 * to know which id it built the instance with.
 */
package app.ui.callbacks

import analytics.bridge.NavigationType
import app.route4.Route

import android.webkit.JsResult
import androidx.lifecycle.viewModelScope
import com.afollestad.materialdialogs.MaterialDialog
import app.geo2.clearValue
import app.mypage.actions.WebViewNavigation
import app.nav.showFragmentDialogWithDefaults
import app.poi.model.PoiItem
import flow.mapping.PermissionResult
import pelsalio.coroutines.FinishPelsaLio
import app.style.TextValue
import app.route.ui.ComposeDialogUiModel
import app.ui.callbacks2.PoiDetailActionRunner
import app.ui.callbacks2.PoiResultActionRunner
import com.lanretix.naviwalkplus.diagram.detail.DiagramDetailFragment
import com.lanretix.naviwalkplus.diagram.tabtop.TabTopDirections
import com.lanretix.naviwalkplus.map.MapDirections
import com.lanretix.naviwalkplus.map.AroundSpotMapViewModel
import com.lanretix.naviwalkplus.menu.mileage.StepCountMileageTopFragment
import com.lanretix.naviwalkplus.mypage.setting.gohome.GoHomeSettingFragment
import com.lanretix.naviwalkplus.mypage.top.MyPageTopFragment
import com.lanretix.naviwalkplus.poi.result.PoiResultDirections2
import com.lanretix.naviwalkplus.poi.result.PoiDetailConfirmViewModel
import com.lanretix.naviwalkplus.poi.result.PoiResultItemFragment
import com.lanretix.naviwalkplus.pelsalio.PelsaLioFragment
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.MyStationRegisterTopInputArg
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Function dispatching to one of several fragment event callbacks selected by [id].
 */
class FragmentEventFunction(
    val owner: Any?,
    val id: Int,
) : Function1<Any, Any> {

    /**
     * The owner and the argument are cast without checks, so pairing an id with the wrong owner or
     * argument type throws ClassCastException instead of being skipped.
     */
    override fun invoke(p1: Any): Any {
        // Any id not in 0 to 10, including a negative one, falls through to the Boolean-reference
        // branch at the end.
        when (id) {
            0 -> {
                // DiagramDetail: confirmation dialog for the selected my station
                val fragment = owner as DiagramDetailFragment
                // Only the positive button gets a handler, which registers the my station.
                // The negative button just closes the dialog.
                fragment.showFragmentDialogWithDefaults(
                    messageText = TextValue.ResourceText(2131952233),
                    positiveButtonRes = 2131951828,
                    positiveButtonAction = { FragmentEventHandler(fragment, 0)(it) },
                    negativeButtonRes = 2131951732,
                )
            }

            1 -> {
                // StepCountMileageTop: start on success, otherwise show a dialog
                val result = p1 as PermissionResult
                val fragment = owner as StepCountMileageTopFragment
                // The same view model is used by both result branches below.
                val viewModel = fragment.viewModel
                when (result) {
                    is PermissionResult.Granted -> {
                        // The failure dialog is set only in the Denied branch, so a granted
                        // request starts step counting directly.
                        viewModel.viewModelScope.launch { viewModel.startStepCountMileage() }
                    }
                    is PermissionResult.Denied -> {
                        // The copy changes only the dialog field of the current state and keeps
                        // every other field as it was.
                        viewModel.uiState =
                            viewModel.uiState.copy(
                                dialog = ComposeDialogUiModel(
                                    messageText = TextValue.ResourceText(2131952645),
                                    positiveButtonAction = PoiResultActionRunner(viewModel, 0),
                                    dismissAction = PoiDetailActionRunner(viewModel, 0),
                                ),
                            )
                    }
                }
            }

            2 -> {
                val fragment = owner as GoHomeSettingFragment
                // The argument goes to the dispatcher untyped and is not cast here, so its type is
                // checked only where the dispatcher uses it.
                fragment.navigate(fragment, NavigationType.MODAL, EventDispatcher(p1, 2))
            }

            // The argument is ignored; only the dialog given as owner is closed.
            3 -> {
                (owner as MaterialDialog).dismiss()
            }

            4 -> {
                val fragment = owner as MyPageTopFragment
                // The argument must be a Route, which is wrapped with id 0 for a modal web-view
                // navigation.
                fragment.navigate(fragment, NavigationType.MODAL, WebViewNavigation(p1 as Route, 0))
            }

            5 -> {
                // PelsaLio: hide the dialog and continue startup
                val fragment = owner as PelsaLioFragment
                val viewModel = fragment.startupViewModel
                // The flag is cleared synchronously before the coroutine is launched, so it is
                // already false when the startup finish runs.
                viewModel.isDialogShown.update { false }
                viewModel.viewModelScope.launch { FinishPelsaLio(viewModel) }
            }

            // A null owner makes this a no-op, and Unit is still returned.
            6 -> {
                // WebView: confirm the JavaScript dialog
                (owner as JsResult?)?.confirm()
            }

            7 -> {
                val arg = owner as MyStationRegisterTopInputArg
                // The argument is ignored; the directions come only from the owner.
                return TabTopDirections.ToMyStationRegisterTop(arg)
            }

            8 -> {
                val event = owner as AroundSpotMapViewModel.AroundSpotMapEvent.ShowPoiResult
                // Only the event's result parameter is passed on; the event itself is dropped.
                return MapDirections.ToPoiResult(event.poiResultParameter)
            }

            9 -> {
                val event = owner as PoiDetailConfirmViewModel.Event.ToImageList
                // Only the event's input argument goes into the image-list directions.
                return PoiResultDirections2.ToPoiImageList(event.inputArg)
            }

            10 -> {
                // PoiResultItem: apply the result of editing a my-POI
                val result = p1 as PoiItem
                val fragment = owner as PoiResultItemFragment
                val viewModel = fragment.resultViewModel
                when (result) {
                    is PoiItem.Deleted -> {
                        viewModel.myPoiState.clearValue()
                        // After the deletion, the POI is set up again from the screen's original
                        // input argument, with true as the second argument.
                        viewModel.setupInitialPoi(viewModel.inputArg.poi, true)
                    }
                    is PoiItem.Registered -> {
                        // The my-POI state is updated before the plain POI state, which takes the
                        // POI inside the registered item.
                        viewModel.myPoiState.update { result.myPoi }
                        viewModel.poiState.update { result.myPoi.poi }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                // This runs after both handled branches, so the selection is cleared after any
                // handled result; an unhandled subtype has already thrown.
                fragment.itemViewModel.selectedItem.clearValue()
            }

            else -> {
                // CalreTia: keep the pickup route checkbox state
                val isChecked = p1 as Boolean
                val ref = owner as Ref.BooleanRef
                // The caller keeps the same reference object, so it sees the new value after this
                // call. For example, passing false sets the element to false.
                ref.element = isChecked
            }
        }
        // Reached by every branch except the three that return directions.
        return Unit
    }
}
