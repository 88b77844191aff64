/*
 * One object serves as a tab labeler, a failure listener, a toolbar menu handler and a task
 * continuation, and each callback casts the single constructor value to the type it needs, so a
 * wrong value throws ClassCastException when that callback runs. The menu path reads the route
 * detail fragment's view model. It builds a route identifier from the current search request and
 * route index, then emits a navigation event to the transfer alarm settings followed by an
 * analytics tap.
 */
package app.route3

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.perf.config.RemoteConfigManager
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.domainmodel.request.RouteIdentifier
import com.lanretix.naviwalkplus.domainmodel.route.SlideRouteSearchParam
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteSectionFare
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailFragment
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailViewModel
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteSearchRequestable
import com.lanretix.naviwalkplus.uicommon.parameter.route.EvtaTecSettingInputArg
import analytics.model.AnalyticsAction
import analytics.model.AnalyticsScreen
import analytics.model.AnalyticsEvent

/**
 * Listener for several callback types; each callback casts [captured] to the object it works on.
 */
class CapturingListener(
        @JvmField val captured: Any
) : SuccessContinuation<Any?, Void>, Toolbar.OnMenuItemClickListener,
        TabLayoutMediator.TabConfigurationStrategy, OnFailureListener {

    /**
     * The position indexes the list directly, so it must hold at least position + 1 fares; bike,
     * light car and standard car fares get labels, while ticket and IC fares leave the tab text as
     * it was.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // captured holds the fares shown as tabs
        when ((captured as List<*>)[position] as RouteSectionFare) {
            is RouteSectionFare.Bike -> tab.setText(R.string.route_detail_content_fare_bycycle)
            is RouteSectionFare.LightCar -> tab.setText(R.string.route_detail_content_fare_kstandard)
            is RouteSectionFare.StandardCar -> tab.setText(R.string.route_detail_content_fare_standard)
            is RouteSectionFare.Ticket, is RouteSectionFare.IC -> Unit
        }
    }


    /**
     * captured must be a RemoteConfigManager; it and the exception are passed on together.
     */
    override fun onFailure(e: Exception) = RemoteConfigManager.a(captured as RemoteConfigManager, e)


    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Only the transfer alarm item sets this, so every other item returns false and is left to
        // other handlers.
        var handled = false

        when (item.itemId) {
            R.id.menu_transfer_alarm_setting -> {
                (captured as RouteDetailFragment).viewModel.also { viewModel ->
                    viewModel.routeResult.value?.sections?.also { sections ->

                        val (routeSearchRequest, slideSearchParam) = when (val requestable = viewModel.routeDetailInputArg.routeSearchRequestable) {
                            is RouteSearchRequestable.NormalRequestable -> {
                                // A plain request has no slide parameters, so the pair's second
                                // element is null.
                                requestable.normalRequest to null
                            }

                            is RouteSearchRequestable.WithSlideSearchRequestable -> {
                                // A slide request gives its inner route search request and copies
                                // its slide type and condition string into a
                                // SlideRouteSearchParam.
                                requestable.slideRouteSearchRequest.run {
                                    routeSearchRequest to SlideRouteSearchParam(
                                            slideRouteSearchType = slideRouteSearchType,
                                            slideRouteSearchConditionStr = slideRouteSearchConditionStr
                                    )
                                }
                            }
                        }
                        // The request is combined with the view model's route index, so the
                        // settings screen receives the request plus that index rather than a route
                        // object.
                        val routeIdentifier = RouteIdentifier(
                                routeSearchRequest = routeSearchRequest,
                                routeIndex = viewModel.routeIndex,
                                slideRouteSearchParam = slideSearchParam
                        )
                        // The event carries the identifier and the sections from the current route
                        // result.
                        viewModel.emitEvent(RouteDetailViewModel.RouteDetailEvent.ToEvtaTecSetting(
                                EvtaTecSettingInputArg(
                                        routeIdentifier = routeIdentifier,
                                        sections = sections
                                )
                        ))
                        // The tap is recorded after the navigation event, with no extra
                        // parameters.
                        viewModel.onResult(
                                AnalyticsEvent.Tap(
                                        AnalyticsScreen.ROUTE_DETAIL,
                                        AnalyticsAction.TRANSFER_ALARM_BUTTON,
                                        emptyMap()
                                )
                        )
                    }
                }
                // Set even when the route result or its sections were null and nothing was
                // emitted, so the click still counts as consumed.
                handled = true
            }
        }


        return handled
    }


    /**
     * captured must be a String, or a ClassCastException is thrown: the topic is unsubscribed
     * ("U" operation) and its task is the result.
     */
    override fun then(task: Any?): Task<Void> {
        // The incoming task value is ignored; the returned unsubscribe task is what the
        // continuation chain then waits on.
        return FirebaseMessaging.getInstance().unsubscribeFromTopic(captured as String)
    }
}
