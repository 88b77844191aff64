/*
 * Hosts the route map screen and builds its view model from the navigation arguments. On a fresh
 * view it starts route setup, then wires the view model's event, action, guide-point and index
 * flows, plus the activity-shared event channel, to handlers bound to the view lifecycle. The
 * guide-point pager is backed by one Groupie section that the guide-point flow fills. Start and
 * stop work runs in the view model's scope. onDestroy stops navigation, restores any recorded
 * camera position and destroys the held route.
 */
package com.lanretix.naviwalkplus.route.routemap

import app.ui.callbacks.ActionLambda
import app.handlers.FragmentCallbackLambda
import app.handlers.EventChannelViewModel
import app.handlers.GuideInformationClickListener
import app.handlers.ViewPagerCallbackAction
import app.handlers.UiActionLambda
import app.handlers.GuidePointPageCallback
import app.handlers.FragmentCommandAction
import app.handlers.OnStartRouteMapCoroutine
import app.handlers.OnStopRouteMapCoroutine
import app.handlers.UiEventHandler
import app.handlers.RouteMapFragmentArgs
import app.handlers.RouteMapFragmentBase
import app.handlers.RouteStateObserver
import app.handlers.DialogEventLambda
import app.handlers.ViewPagerSetupCoroutine
import flows.collectWithOwner
import analytics.model.AnalyticsScreen
import ui.binding.viewBindingDelegate
import app.state.AcquireFlag
import app.state.StateHost
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import com.lanretix.naviwalkplus.route.R
import app.nav.viewLifecycleScope
import app.toolbar.BackButtonKind
import screen.InsetsAdjustable
import app.toolbar.ToolbarHost
import screen.BottomInsetMode
import app.toolbar.ToolbarOwner
import app.toolbar.ToolbarUiModel
import app.map.MapPaddingPreset
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.navigation.sharedflow.ActionNavigator
import app.binding2.RouteMapBinding as RouteFragmentRouteMapBinding
import app.style.TextValue

class RouteMapFragment : RouteMapFragmentBase(R.layout.route_fragment_route_map),
    ToolbarHost,
    InsetsAdjustable,
    ToolbarOwner,
    StateHost,
    ActionNavigator<RouteMapFragmentDirections.Companion> {

    private val backBehavior = AcquireFlag()

    override fun getGuard() = backBehavior

    override val input = RouteMapFragmentDirections
    private val binding by viewBindingDelegate<RouteFragmentRouteMapBinding>()
    val navArgs: RouteMapFragmentArgs by navArgs()

    @Inject
    lateinit var viewModelFactory: RouteMapViewModel.Factory

    val routeMapViewModel by viewModels<RouteMapViewModel> {
        // The factory is built lazily on first access, so viewModelFactory must be injected and
        // navArgs available before routeMapViewModel is first read.
        RouteMapViewModel.createFactory(viewModelFactory, navArgs.input)
    }
    private val sharedViewModel: EventChannelViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered with the fragment as lifecycle owner, so the callback is active only while
        // the fragment is at least started and is removed when it is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, true) { FragmentCallbackLambda(0, this@RouteMapFragment)(this) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Teardown order: navigation stops first, then the camera is restored, then the route is
        // destroyed.
        routeMapViewModel.positioningOperator.get().stopNavigation()
        val mapPosition = routeMapViewModel.mapPosition
        // The camera returns to the recorded map position only when one was recorded.
        if (mapPosition != null) {
            routeMapViewModel.dispatcher.get().handle(mapPosition, null, null)
        }
        // 保持しているルートを破棄する
        val navigationRoute = routeMapViewModel.navigationRoute
        val route = navigationRoute.value
        if (route != null) {
            // The guidance route is destroyed and the held value is cleared together, so no later
            // reader gets a destroyed route.
            route.libraGuidanceRoute.destroy()
            navigationRoute.value = null
        }
    }

    override fun onStart() {
        super.onStart()

        // Launched in the view model's scope rather than a lifecycle scope, so the work is not
        // cancelled when this fragment stops.
        routeMapViewModel.viewModelScope.launch { OnStartRouteMapCoroutine(routeMapViewModel).execute() }
    }

    override fun onStop() {
        super.onStop()

        routeMapViewModel.viewModelScope.launch { OnStopRouteMapCoroutine(routeMapViewModel).execute() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // Runs only on a fresh start, so restoring from saved state does not set the route map up
        // again.
        if (savedInstanceState == null) {
            routeMapViewModel.navigate(MapPaddingPreset.ROUTE_MAP.toMapPadding(view.resources))
        }
        binding.setRouteMap(routeMapViewModel)

        // The route state observer is attached only when voice is enabled, and it follows the view
        // lifecycle.
        if (routeMapViewModel.isVoiceEnabled) {
            val routeStateObserver = RouteStateObserver(this)
            routeMapViewModel.navigationState.observe(viewLifecycleOwner, routeStateObserver)
        }

        // Each collector is bound to viewLifecycleOwner, so collection ends with the view rather
        // than with the fragment.
        routeMapViewModel.eventFlow.collectWithOwner(viewLifecycleOwner, UiEventHandler(this, 0))

        routeMapViewModel.uiActionDelegate.eventChannel.collectWithOwner(viewLifecycleOwner, ActionLambda(this, 1))

        // ガイド情報ページのセットアップ
        val guideInformationPager = binding.pager
        // The guide-point collector receives this section, and the pager's page callback and click
        // listener receive the adapter that contains it.
        val guideInfoAdapter = com.xwray.groupie.Section()
        val fastAdapter = com.xwray.groupie.GroupieAdapter()
        fastAdapter.add(guideInfoAdapter)

        routeMapViewModel.guidePoints
            .collectWithOwner(viewLifecycleOwner, UiActionLambda(0, this, guideInfoAdapter))
        routeMapViewModel.guidePointIndexFlow
            .collectWithOwner(viewLifecycleOwner, ViewPagerCallbackAction(0, this, guideInformationPager))

        guideInformationPager.registerOnPageChangeCallback(GuidePointPageCallback(fastAdapter, this))
        fastAdapter.setOnItemClickListener(GuideInformationClickListener(this))
        // The adapter is set after the callbacks are registered and before the pager setup
        // coroutine is launched.
        guideInformationPager.adapter = fastAdapter

        viewLifecycleScope.launch { ViewPagerSetupCoroutine(this@RouteMapFragment, guideInformationPager).invokeSuspend() }

        // The channel belongs to an activity-scoped view model, so it is shared with other
        // fragments of the same activity.
        sharedViewModel.eventChannel.collectWithOwner(viewLifecycleOwner, DialogEventLambda(0, this, view))
    }

    override fun getToolbar(): Toolbar = binding.toolbarView.toolbar

    override fun getToolbarUiModel() = ToolbarUiModel(
        title = TextValue.formatted(R.string.route_map_title, navArgs.input.mapRequest.destinationPoint.name),
        navigationType = BackButtonKind.BACK,
    )

    private val toolbarUi = BottomInsetMode.DEFAULT
    /**
     * Always DEFAULT, since toolbarUi is a constant value.
     */
    override val bottomInsetMode: BottomInsetMode get() = toolbarUi

    override fun getNavigationClickAction(): () -> Unit = { FragmentCommandAction(this, 0)() }

    override fun createController() = AnalyticsScreen.ROUTE_MAP
}
