/*
 * Hosts the route detail screen by connecting a view model built from the navigation input, a
 * pager of per-route detail pages, a fare-selection result channel and screen analytics. In
 * onViewCreated, view-model events are collected for the view's lifetime, and a TrainFareSelection
 * left in the current back stack entry's saved state is taken and passed to the view model. The
 * pager then gets its adapter and jumps to the view model's showRouteIndex, and a screen event is
 * sent when the request is a normal one. The loading flag starts true and changes only through
 * setLoading.
 */
package com.lanretix.naviwalkplus.route.routedetail

import analytics.model.AnalyticsScreen
import analytics.model.AnalyticsEvent
import app.state.AcquireFlag
import app.state.StateHost
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import flows.collectWithOwner
import app.ui.callbacks.FragmentEventHandler
import app.navigation.sharedflow.ActionNavigator
import app.navigation.sharedflow.FragmentResultSender
import app.route.detail.RouteDetailTabArgs
import app.route.detail.RouteDetailTabFragmentBase
import app.route.detail.TabPageChangeListener
import app.toolbar.LoadingState
import com.lanretix.naviwalkplus.domainmodel.route.RouteType
import com.lanretix.naviwalkplus.route.R
import app.binding2.AbstractPagerBinding as RouteFragmentDetailTabBinding
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteSearchRequestable
import com.lanretix.naviwalkplus.uicommon.parameter.route.TrainFareSelection
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import ui.binding.viewBindingDelegate

@AndroidEntryPoint
class RouteDetailTabFragment :
    RouteDetailTabFragmentBase(R.layout.route_fragment_detail_tab),
    ActionNavigator<RouteDetailDirections.Companion>,
    LoadingState,
    StateHost {
    /**
     * Injected through Hilt and passed to createFactory together with args.input the first time
     * viewModel is read.
     */
    @Inject
    lateinit var viewModelFactory: RouteDetailTabViewModel.RouteDetailTabHost
    private val args by navArgs<RouteDetailTabArgs>()
    private val binding by viewBindingDelegate<RouteFragmentDetailTabBinding>()
    override val input = RouteDetailDirections
    /**
     * The same guard instance is returned by getGuard for the whole life of this fragment.
     */
    val screenLogState = AcquireFlag()
    var shouldLogScreen = true
    val viewModel by viewModels<RouteDetailTabViewModel> {
        RouteDetailTabViewModel.createFactory(
            viewModelFactory,
            args.input,
        )
    }

    /**
     * Starts true, so isLoading reports true until setLoading(false) is called.
     */
    private var loading: Boolean = true

    override val isLoading: Boolean
        get() = loading

    override fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    override fun getGuard(): AcquireFlag = screenLogState

    override fun createController(): AnalyticsScreen = AnalyticsScreen.ROUTE_DETAIL

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // Events are collected with viewLifecycleOwner, and each one is passed to a new
        // FragmentEventHandler bound to this fragment.
        viewModel.events.collectWithOwner(viewLifecycleOwner, action = { event ->
            FragmentEventHandler(this@RouteDetailTabFragment, 11)(event)
        })

        val trainFareSelectionKey = FragmentResultSender.keyOf(TrainFareSelection::class)
        // When there is no current back stack entry, savedStateHandle is null and no fare result
        // is observed.
        val savedStateHandle = findNavController().currentBackStackEntry?.savedStateHandle
        savedStateHandle?.getLiveData<TrainFareSelection>(trainFareSelectionKey)?.observe(viewLifecycleOwner) { selection ->
            savedStateHandle.remove<TrainFareSelection>(trainFareSelectionKey)
            viewModel.updateRouteTrainFare(selection)
        }

        binding.pager.apply {
            // The adapter is built from the same navigation input as the view model, with one page
            // per route.
            adapter =
                RouteDetailPagerAdapter(
                    fragment = this@RouteDetailTabFragment,
                    routeCount = args.input.routeCount,
                    routeSearchRequestable = args.input.routeSearchRequestable,
                    selectedFareList = args.input.selectedFareList,
                    forceEnableMember200Function = args.input.forceEnableMember200Function,
                    valdeVanIdentifier = args.input.valdeVanIdentifier,
                    containsShadeRoute = args.input.containsShadeRoute,
                )
            // The listener is registered before setCurrentItem, so it is already in place when the
            // pager moves to the starting page.
            registerOnPageChangeCallback(TabPageChangeListener(this@RouteDetailTabFragment))
            // smoothScroll is false, so the pager opens straight on showRouteIndex. For example,
            // index 3 shows page 3 without animating through pages 0 to 2.
            setCurrentItem(
                viewModel.showRouteIndex,
                false,
            )
        }

        // ボトムナビゲーションが表示されているときは、このタイミングで消さない。
        if (!args.input.withBottomNavigation) {
            hideProgress()
        }

        // Only a NormalRequestable sends a screen event here, with the screen chosen by its route
        // type. A WithSlideSearchRequestable sends none.
        when (val requestable = args.input.routeSearchRequestable) {
            is RouteSearchRequestable.NormalRequestable -> {
                val screen =
                    when (requestable.normalRequest.routeType) {
                        // This when is an expression that covers every RouteType, so each new
                        // route type needs its own screen mapping here. WALK and ONLY_WALK share
                        // one screen, and so do the BICYCLE pair and the CAR pair.
                        RouteType.TOTAL -> AnalyticsScreen.ROUTE_DETAIL_WITH_ROUTE_TYPE_TOTAL
                        RouteType.WALK,
                        RouteType.ONLY_WALK,
                        -> AnalyticsScreen.ROUTE_DETAIL_WITH_ROUTE_TYPE_WALK

                        RouteType.BICYCLE,
                        RouteType.ONLY_BICYCLE,
                        -> AnalyticsScreen.ROUTE_DETAIL_WITH_ROUTE_TYPE_BICYCLE

                        RouteType.CAR,
                        RouteType.ONLY_CAR,
                        -> AnalyticsScreen.ROUTE_DETAIL_WITH_ROUTE_TYPE_CAR

                        RouteType.ONLY_BUS -> AnalyticsScreen.ROUTE_DETAIL_WITH_ROUTE_TYPE_BUS
                        RouteType.TRANSFER -> AnalyticsScreen.ROUTE_DETAIL_WITH_ROUTE_TYPE_TRANSFER
                    }
                // The screen event is passed to the view model's onResult and is not logged from
                // this fragment directly.
                viewModel.onResult(AnalyticsEvent.Screen(screen))
            }

            is RouteSearchRequestable.WithSlideSearchRequestable -> {
            }
        }
    }

    companion object
}
