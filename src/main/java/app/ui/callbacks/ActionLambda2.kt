/*
 * Bundles ten unrelated UI actions into one function object, so one class can stand in for many
 * callbacks. Each instance fixes its receiver and caseIndex at construction, and invoke then casts
 * the receiver and argument to the types that case expects. Some cases act on the screen and
 * return Unit, and others build and return a navigation directions object or a UI model.
 */
package app.ui.callbacks

import androidx.lifecycle.viewModelScope
import app.nav.navigateUp
import app.nav.SnackbarHelper
import app.style.TextValue
import com.afollestad.materialdialogs.MaterialDialog as UiEvent
import app.ui.routemodel.DiagramHistoryListUiModel
import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramHistory
import app.snackbar.SnackbarUiModel
import analytics.bridge.TransitionType as AnimationType
import analytics.bridge.NavigationType
import auth.AuthSharedViewModel
import auth.handleAuthErrorDialog
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.diagram.detail.DiagramDetailFragment
import com.lanretix.naviwalkplus.diagram.transportdirection.TransportDirectionFragment
import com.lanretix.naviwalkplus.domainmodel.userstatus.MemberType
import com.lanretix.naviwalkplus.mypage.top.MyPageTopFragment
import com.lanretix.naviwalkplus.mypage.top.TopNavDirections
import com.lanretix.naviwalkplus.poi.mypoi.MyPoiFragment
import com.lanretix.naviwalkplus.poi.mypoi.MyPoiDirections
import com.lanretix.naviwalkplus.poi.result.PoiResultContainerFragment
import com.lanretix.naviwalkplus.poi.result.PoiResultDirections2
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailDirections
import com.lanretix.naviwalkplus.route.routesummary.slidesearch.SlideRouteSearchDirections
import com.lanretix.naviwalkplus.uicommon.parameter.PoiResultParameter
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteSummaryInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg
import kotlinx.coroutines.launch
import navigation.NavigationActivity

// Shared callback that runs one of several UI actions, selected by caseIndex.
class ActionLambda2(
    val receiver: Any?,
    val caseIndex: Int
) : (Any?) -> Any? {
    /**
     * The receiver and arg must match the types cast for the chosen case, or the cast throws
     * ClassCastException at call time.
     */
    override fun invoke(arg: Any?): Any? {
        // Any caseIndex outside 0 to 8, negatives included, falls through to the final branch.
        return when (caseIndex) {
            // The Unit argument is cast but not otherwise used, and a snackbar built from a string
            // resource is shown on the fragment.
            0 -> {
                val fragment = receiver as DiagramDetailFragment
                val unit = arg as Unit
                SnackbarHelper.showFragmentSnackbarFromModel(fragment, SnackbarUiModel(TextValue.resource(R.string.diagram_hotspot_parking_place_other_place)))
                Unit
            }
            // The argument is only cast, and the result is a new web view direction built from the
            // receiver's input argument.
            1 -> {
                val binding = receiver as WebViewInputArg
                val parsed = arg as SlideRouteSearchDirections.Companion
                SlideRouteSearchDirections.ToWebView(binding)
            }
            // The popup direction is shown through a modal navigation from the same fragment.
            2 -> {
                val fragment = receiver as MyPageTopFragment
                val unit = arg as Unit
                fragment.navigate(fragment, NavigationType.MODAL) {
                    TopNavDirections.MyPageTodoClearPopup()
                }
                Unit
            }
            // For example, a member type and a list of two histories yield one list UI model
            // created from both.
            3 -> {
                val userStatus = receiver as MemberType
                val uiModelList = arg as List<DiagramHistory>
                DiagramHistoryListUiModel.Companion.create(uiModelList, userStatus)
            }
            // The receiver here is a view model and the argument is a dialog.
            4 -> {
                val viewModel = receiver as AuthSharedViewModel
                val event = arg as UiEvent
                // The launched coroutine runs independently, so the dialog is dismissed right away
                // without waiting for the auth error handling to finish.
                viewModel.viewModelScope.launch { viewModel.handleAuthErrorDialog() }
                event.dismiss()
                Unit
            }
            // Navigates one step up from the transport direction screen.
            5 -> {
                val fragment = receiver as TransportDirectionFragment
                val unit = arg as Unit
                fragment.navigateUp()
                Unit
            }
            6 -> {
                val parameter = arg as PoiResultParameter
                val fragment = receiver as MyPoiFragment
                // The pending transition type is set before navigate is called so the upcoming
                // transition can use the modal pop exit animation.
                fragment.transitionHelper.mPendingTransitionType = AnimationType.MODAL_POP_EXIT
                fragment.navigate(fragment, NavigationType.AFTER_MODAL) {
                    MyPoiDirections.toPoiResult(parameter)
                }
                Unit
            }
            // Unlike case 6, this uses navigateNormal and leaves the pending transition type
            // unchanged.
            7 -> {
                val fragment = receiver as PoiResultContainerFragment
                val parameter = arg as PoiResultParameter
                fragment.navigateNormal(fragment) {
                    PoiResultDirections2.ToPoiResult(parameter)
                }
                Unit
            }
            // Asks the activity to request location permission, and the Unit argument is unused.
            8 -> {
                val activity = receiver as NavigationActivity
                val unit = arg as Unit
                activity.requestLocationPermission()
                Unit
            }
            else -> {
                // The argument is only cast, and the return value is a route summary popup
                // direction built from the normal route summary input.
                val inputArg = receiver as RouteSummaryInputArg.NormalRouteSummaryInputArg
                val normalParam = arg as RouteDetailDirections.Companion
                RouteDetailDirections.ToRouteSummaryPopupDirections(inputArg)
            }
        }
    }
}
