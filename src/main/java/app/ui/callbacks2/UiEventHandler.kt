/*
 * Runs one of several single-argument callbacks chosen by caseId, with captured holding the object
 * each case works on and p1 the value passed at call time. Some cases build navigation directions
 * or a route search result and return them, while the rest act on a fragment or view model and
 * return Unit. Cases 0, 1, 2, 5, 7, 8 and the else branch ignore p1. The others cast p1 to the
 * type they expect, so a mismatched argument throws a ClassCastException.
 */
package app.ui.callbacks2

import android.Manifest
import android.app.NotificationManager
import android.content.pm.PackageManager
import android.os.Build
import android.webkit.JsResult
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.activity.LoginError
import app.activity.ApiResult as ResultData
import app.mypage.NavigationActionLambda
import app.nav.navigateUp
import app.nav.showErrorDialog
import app.navigation.sharedflow.ActionNavigator
import app.navigation.sharedflow.NavigationTab
import app.notification.ui.RouteEnabledChangeAction
import com.lanretix.naviwalkplus.diagram.minoto.notification.NotificationSettingUiState
import app.navigation.sharedflow.NavigationSharedViewModel
import app.notification2.NotificationChannelType
import app.minoto.NavigateAction
import app.minoto.MinoToDetailFragmentArgs
import flow.mapping.PermissionResult
import app.poi.detail.SendTransitionProgress
import app.transport.parcel.MinoToDetailNavResult
import app.ui.callbacks.FragmentNavigationLambda
import app.evdenia.migration.OnLocationAvailableCoroutine
import com.lanretix.naviwalkplus.diagram.mystation.MyStationListFragment
import com.lanretix.naviwalkplus.diagram.minoto.MinoToDetailFragment
import com.lanretix.naviwalkplus.diagram.minoto.MinoToDetailViewModel
import com.lanretix.naviwalkplus.diagram.minoto.notification.MinoToNotificationSettingFragment
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.HomeOfficeConfirmResponse
import com.lanretix.naviwalkplus.domainmodel.route.RouteType
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteResultList
import com.lanretix.naviwalkplus.infra.response.RouteSearchResponse
import com.lanretix.naviwalkplus.menu.MenuDirections
import com.lanretix.naviwalkplus.menu.MenuTopViewModel
import com.lanretix.naviwalkplus.menu.mileage.MileageDirections
import com.lanretix.naviwalkplus.mypage.setting.gohome.GoHomeSettingFragmentDirections
import com.lanretix.naviwalkplus.poi.mypoi.MyPoiEditFragment
import com.lanretix.naviwalkplus.poi.result.PoiResultItemFragment
import com.lanretix.naviwalkplus.route.evtatec.setting.EvtaTecSettingViewModel
import com.lanretix.naviwalkplus.pelsalio.PelsaLioFragment
import com.lanretix.naviwalkplus.uicommon.parameter.mypoi.HomeOfficeEditInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg
import com.lanretix.naviwalkplus.uicommon.widget.web.WebViewCloseEvent
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * Single-argument callbacks; [caseId] selects which one runs against [captured].
 */
class UiEventHandler(
    val captured: Any?,
    val caseId: Int
) : Function1<Any?, Any> {
    /**
     * Every branch returns from inside the when, so no code after it runs.
     */
    override fun invoke(p1: Any?): Any {
        when (caseId) {
            // The captured string is used as HTML text for a closable web view that keeps the
            // bottom navigation bar.
            0 -> {
                val text = (captured as String)
                return MileageDirections.ToWebView(WebViewInputArg.HtmlText(text, WebViewCloseEvent.Closable(null), withBottomNavigation = true))
            }
            // The confirm response in captured becomes the input for the home and office edit
            // destination.
            1 -> { val arg = HomeOfficeEditInputArg(2131296751, captured as HomeOfficeConfirmResponse)
                return GoHomeSettingFragmentDirections.ToHomeOfficeEdit(arg)
            }
            // The fragment is passed as both arguments of navigateNormal, and the destination
            // comes from NavigationActionLambda(2).
            2 -> {
                (captured as MyStationListFragment).let { fragment ->
                    ActionNavigator.ActionNavigatorDefaults.navigateNormal(fragment, fragment, NavigationActionLambda(2))
                }
                return Unit
            }
            // Events other than the five types checked here fall through and do nothing.
            3 -> {
                (captured as MinoToDetailFragment).let { fragment ->
                    val event=(p1 as MinoToDetailViewModel.Event);if(event is MinoToDetailViewModel.Event.DetourRouteDecided){
                    // For DetourRouteDecided with a receiver in the nav args, the unused section
                    // list is sent to that destination and the back stack is popped to it, keeping
                    // it. Without a receiver, the shared view model opens the search input tab
                    // with those sections instead.
                    val navArgs = fragment.navArgs;val receiver = (navArgs as MinoToDetailFragmentArgs).input.receiver
                    if(receiver!=null){fragment.sendResult(receiver.id.value,MinoToDetailNavResult(event.unUseSectionList),fragment);fragment.findNavController().popBackStack(receiver.id.value,false);}
                    else{(fragment.viewModel as NavigationSharedViewModel).navigate(NavigationTab.NaviTab.SearchInput(unUseSection = event.unUseSectionList));}
                    }else if(event== MinoToDetailViewModel.Event.DismissEvent){fragment.navigateUp()}else if(event is MinoToDetailViewModel.Event.ShowErrorDialog){fragment.showErrorDialog(event.uiModel)}else if(event== MinoToDetailViewModel.Event.NotificationAlreadyEnabledEvent){ActionNavigator.ActionNavigatorDefaults.navigateNormal(fragment, fragment, NavigateAction(0))}else if(event is MinoToDetailViewModel.Event.ToWebView){ActionNavigator.ActionNavigatorDefaults.navigateNormal(fragment, fragment, FragmentNavigationLambda(event, 2))}
                }
                return Unit
            }
            // The route switch is turned off only while the UI state is Success. In any other
            // state, a permission result changes nothing.
            4 -> {
                (captured as MinoToNotificationSettingFragment).let { fragment ->
                    when (val result = p1 as PermissionResult) {
                        is PermissionResult.Granted -> {
                            // Without a context the rest of this branch is skipped, so a grant
                            // changes nothing.
                            val context = fragment.context ?: return@let
                            val channelType = NotificationChannelType.OPERATION_INFORMATION
                            val notificationManager = NotificationManagerCompat.from(context)
                            val isMasterEnabled = notificationManager.areNotificationsEnabled()
                            val channel = notificationManager.getNotificationChannel(channelType.channelId)
                            // A missing channel counts as enabled, and only an existing channel
                            // set to IMPORTANCE_NONE counts as off.
                            val isChannelEnabled = channel == null || channel.importance != NotificationManager.IMPORTANCE_NONE
                            // Below API 33 the POST_NOTIFICATIONS check passes without asking. All
                            // three conditions must hold: for example, a granted permission with
                            // app notifications switched off still gives false.
                            val isActuallyOk = (Build.VERSION.SDK_INT < 33 || ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) && isMasterEnabled && isChannelEnabled
                            // Granted, but notifications still cannot be shown
                            if (!isActuallyOk) {
                                (fragment.viewModel.getUiState() as? NotificationSettingUiState.Success)?.let { RouteEnabledChangeAction(fragment.viewModel)(it, false) }
                            }
                        }
                        is PermissionResult.Denied -> {
                            (fragment.viewModel.getUiState() as? NotificationSettingUiState.Success)?.let { RouteEnabledChangeAction(fragment.viewModel)(it, false) }
                        }
                    }
                }
                return Unit
            }
            // Only an event is emitted here, and opening the exact alarm setting is left to
            // whatever collects the view model's events.
            5 -> {
                (captured as EvtaTecSettingViewModel).let { vm ->
                    vm.emitEvent(EvtaTecSettingViewModel.Event.OpenExactAlarmSetting)
                }
                return Unit
            }
            // A null route list is treated like an empty one and yields a RouteNotFound error.
            // Otherwise the routes are wrapped together with the route type held in captured.
            6 -> { val r=(p1 as RouteSearchResponse); val list=r.routes?:emptyList(); return if(list.isEmpty()) ResultData.ErrorResult(LoginError.RouteNotFound("ルートが見つかりませんでした"), null) else ResultData.SuccessResult(RouteResultList(captured as RouteType, list), null)
            }
            7 -> {
                (captured as PelsaLioFragment).let { fragment ->
                    val viewModel = fragment.startupStateViewModel
                    // requireContext throws when the fragment has no context. The context is read
                    // before launch, so the coroutine receives it directly.
                    val context = fragment.requireContext()
                    viewModel.viewModelScope.launch { OnLocationAvailableCoroutine(viewModel, context).run() }
                }
                return Unit
            }
            // A null JsResult in captured makes this do nothing. Otherwise the pending JavaScript
            // dialog is cancelled.
            8 -> {
                (captured as JsResult?)?.cancel()
                return Unit
            }
            // The string argument replaces the POI through copyPoi, and the state value is swapped
            // for a copy holding the new POI.
            9 -> {
                (captured as MyPoiEditFragment).let { fragment ->
                    fragment.viewModel.poiState.value = fragment.viewModel.poiState.value.copy(poi = fragment.viewModel.poiState.value.poi.copyPoi(p1 as String))
                }
                return Unit
            }
            10 -> {
                // The argument is cast to Float before the fragment is touched, so a non-Float
                // argument fails first.
                val progress = p1 as Float
                (captured as PoiResultItemFragment).let { fragment -> val viewModel = fragment.itemViewModel; viewModel.viewModelScope.launch(block = SendTransitionProgress(viewModel, progress)) }
                return Unit
            }
            // The wrapped function's result is dropped, and Unit is returned instead.
            11 -> {
                 (captured as Function1<Any?, Any?>).invoke(p1)
                return Unit
            }
            // The Boolean is stored in the shared Ref cell, so any code holding the same
            // BooleanRef sees the new value.
            12 -> {
                (captured as Ref.BooleanRef).element = p1 as Boolean
                return Unit
            }
            else -> { 
                // Any caseId above 12 or below 0 builds the delete directions from the captured
                // event's input.
                return MenuDirections.ToValdeVanDirections((captured as MenuTopViewModel.UiEvent.ToValdeVanDelete).input)
            }
        }
    }
}
