/*
 * One-argument callback that handles, according to kind, a value from one of several screens,
 * casting both the target and the argument p1 to the types that kind expects. Kinds 0, 3 and 5
 * react to a settings result, a POI-confirm event and a removed via position. Kind 1 starts up
 * PelsaLioFragment's view model. Kind 4 and the else branch turn a Route or a TransportReserve
 * into a web-view navigation or a view-intent event. Every branch returns Unit except kind 2,
 * which ignores p1 and returns a navigation direction to the POI result screen for its Poi.Other
 * target.
 */
package app.routesummary

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.domainmodel.route.RoutePoi
import com.lanretix.naviwalkplus.domainmodel.route.RouteSearchPoiInput
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.TransportReserve
import com.lanretix.naviwalkplus.poi.addresslist.AddressListDirections
import com.lanretix.naviwalkplus.poi.result.PoiDetailConfirmFragment
import com.lanretix.naviwalkplus.poi.result.PoiDetailConfirmViewModel
import com.lanretix.naviwalkplus.poi.result.PoiResultItemFragment
import com.lanretix.naviwalkplus.route.calretia.CalreTiaFragment
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailFragment
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailViewModel
import com.lanretix.naviwalkplus.route.routesummary.RouteSummaryFragment
import com.lanretix.naviwalkplus.pelsalio.PelsaLioFragment
import pelsalio.coroutines.SaveUserGroup
import com.lanretix.naviwalkplus.uicommon.parameter.PoiResultParameter
import livedata.requireLiveValue
import app.nav.navigateUp
import kotlinx.coroutines.launch
import androidx.navigation.fragment.findNavController
import analytics.bridge.TransitionType
import com.lanretix.naviwalkplus.poi.result.PoiResultDirections2
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg
import app.route4.Route
import flow.mapping.SettingResult
import analytics.bridge.NavigationType

class FragmentEventHandler(
    private val target: Any,
    private val kind: Int
) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any = when (kind) {
        0 -> {
            p1 as SettingResult
            val b1 = target as RouteSummaryFragment
            when (p1) {
                is SettingResult.Denied -> if (b1.summaryViewModel.fetchJobs.isEmpty()) {
                    b1.summaryViewModel.fixRoutePoiAndFetchRoutes()
                }

                SettingResult.Granted -> b1.navigateUp()
            }
            Unit
        }

        1 -> {
            val b1 = target as PelsaLioFragment
            b1.startupViewModel.apply {
                // launch does not wait for SaveUserGroup to finish, so the two calls below do not
                // wait for the save either.
                viewModelScope.launch { SaveUserGroup(this@apply) }
            }
            b1.startupViewModel.requestHeaderUseCase.start()
            b1.startupViewModel.startServiceStatusCheck()
            Unit
        }

        2 -> {
            val b1 = target as Poi.Other
            AddressListDirections.ToPoiResult(
                PoiResultParameter.SinglePoi.Normal(b1)
            )
        }
        3 -> {
            p1 as PoiDetailConfirmViewModel.Event
            val b1 = target as PoiDetailConfirmFragment
            when (p1) {
                PoiDetailConfirmViewModel.Event.DismissEvent -> b1.navigateUp()
                is PoiDetailConfirmViewModel.Event.ToImageList -> b1.navigateNormal(b1) {
                    PoiResultDirections2.ToPoiImageList(p1.inputArg)
                }
                is PoiDetailConfirmViewModel.Event.PopToCalreTia -> {
                    // The result goes to the receiver first and the back stack is popped
                    // afterwards. popBackStack with inclusive false removes everything above
                    // receiverId and leaves the receiver on top to read the result.
                    val receiverId = b1.viewModel.inputArg.receiverNavigationId
                    b1.sendResult(receiverId, p1.result, b1)
                    // The transition type is set before the pop so that the pop uses the modal
                    // exit animation.
                    b1.animationHelper.mPendingTransitionType = TransitionType.MODAL_POP_EXIT
                    b1.findNavController().popBackStack(receiverId, false)
                }
            }
            Unit
        }
        4 -> {
            p1 as Route
            (target as PoiResultItemFragment).apply {
                navigate(this, NavigationType.MODAL) { PoiResultDirections2.ToWebView(WebViewInputArg.create(p1, false)) }
            }
            Unit
        }
        5 -> {
            // The position counts one more than the via index. For example, position 1 targets via
            // index 0, and invalid indexes do nothing.
            val position = p1 as Int
            val b1 = target as CalreTiaFragment
            requireLiveValue(b1.viewModel.poiInputLiveData).poiInput.copy().let { input ->
                val index = position - 1
                if (input.isValidViaIndex(index)) {
                    input.viaList.toMutableList().let { list ->
                        if (index == list.lastIndex) {
                            list.removeLast()
                            list.add(RoutePoi.Empty)
                        } else {
                            list.removeAt(index)
                        }

                        // The list is then normalized. If every entry is Empty (an empty list
                        // counts too), the result is emptyList. If there is no Empty entry, one
                        // Empty is put at the front. Otherwise the list is kept as it is. For
                        // example, [A, B, C] with position 2 gives [A, C] and then [Empty, A, C].
                        // Position 3 gives [A, B, Empty], which is kept. [A, Empty] with position
                        // 1 gives [Empty], which becomes an empty list.
                        val isAllEmpty = list.all { it is RoutePoi.Empty }
                        val isContainEmpty = list.isNotEmpty() && list.any { it is RoutePoi.Empty }
                        val viaList: List<RoutePoi> = when {
                            isAllEmpty -> emptyList()
                            !isContainEmpty -> listOf(RoutePoi.Empty) + list
                            else -> list
                        }

                        b1.viewModel.updatePoiInput(
                            RouteSearchPoiInput(
                                departure = input.departure,
                                viaList = viaList,
                                arrival = input.arrival
                            ),
                            shouldNotify = true
                        )
                    }
                }
            }
            Unit
        }
        else -> {
            // The reservation URL is parsed into a Uri and handed to the view model as an
            // action-view intent event, which the fragment handles.
            p1 as TransportReserve
            (target as RouteDetailFragment).viewModel.apply {
                emitEvent(RouteDetailViewModel.RouteDetailEvent.SendActionViewIntent(uri = Uri.parse(p1.url)))
            }
            Unit
        }
    }
}
