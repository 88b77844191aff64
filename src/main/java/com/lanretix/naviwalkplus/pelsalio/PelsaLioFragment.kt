package com.lanretix.naviwalkplus.pelsalio

import app.activity.ActivityProvider
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import auth.AuthSharedViewModel
import app.ui.callbacks.ActionHandler
import app.ui.callbacks.EventDispatcher
import app.ui.callbacks.FragmentEventFunction
import app.ui.callbacks.MappingFlow
import app.ui.callbacks.MultiActionFunction
import app.ui.callbacks.TransformingFlow
import collect.launchCollect
import com.lanretix.naviwalkplus.databinding.AppFragmentPelsaLioBinding
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg
import com.lanretix.naviwalkplus.uicommon.widget.web.WebViewCloseEvent
import com.lanretix.naviwalkplus.uicommon.widget.web.WebViewViewModel
import app.norvorio.CollectorWrapperFlow
import flowutil.onlyFirstHandle
import app.handlers.EventCallbackHandler
import handlers.ServiceCallbackHandler
import app.handlers.UiCallbackHandler
import kotlinx.coroutines.launch
import flow.mapping.LocationSettingViewModel
import app.evdenia.migration.V8ZensanorViewModel
import app.mystation.MyStationActionHandler
import nav.viewLifecycleScope
import app.navigation.ResultCallback
import app.navigation.ScreenCallback
import app.routesummary.ActionDispatcher
import app.routesummary.FragmentEventHandler
import app.routesummary.NavigationLambda
import app.routesummary.UiEventLambda
import app.navigation.sharedflow.NavigationSharedViewModel
import pelsalio.coroutines.AuthStartHandler
import pelsalio.coroutines.BackPressCallback
import startup.BaseFragment
import pelsalio.coroutines.ServiceStatusRetryHandler
import pelsalio.coroutines.PelsaLioViewModel
import app.startup.flow.CollectFlowHelper
import startupflow.FlowFilter
import app.startup.flow.LocationAlarmFlow
import startupflow.ProcessViewModel
import app.startup.flow.RouteSearchSourceStream
import startupflow.StateFlowAdapter
import app.startup.flow.StateFlowMapper
import startupflow.StateFlowProjection
import app.toolbar.ToolbarHost
import app.ui.callbacks2.DispatchingCallback
import app.ui.callbacks2.UiEventHandler
import app.usecase2.FilteringFlow
import viewbinding.viewBindingDelegate

class PelsaLioFragment : BaseFragment(0), ActivityProvider, ToolbarHost {
    /**
     * Must be assigned before webViewModel is first read, which happens in onViewCreated.
     * Otherwise the factory lambda throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: WebViewViewModel.Factory

    private val binding: AppFragmentPelsaLioBinding by viewBindingDelegate()

    private val startupViewModel by viewModels<PelsaLioViewModel>()
    private val startupStateViewModel by viewModels<V8ZensanorViewModel>()

    private val webViewModel by viewModels<WebViewViewModel> {
        WebViewViewModel.createFactory(
            viewModelFactory,
            WebViewInputArg.LateLoad(WebViewCloseEvent.Dismiss)
        )
    }

    /**
     * Activity-scoped, so these instances are shared with other fragments of the same activity and
     * outlive this fragment.
     */
    private val processViewModel by activityViewModels<ProcessViewModel>()
    private val navigationViewModel by activityViewModels<AuthSharedViewModel>()
    private val campaignViewModel2 by activityViewModels<NavigationSharedViewModel>()
    private val welcomeViewModel by activityViewModels<LocationSettingViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = requireActivity()
        // Registered in onCreate, so there is one callback per fragment instance, not one per view
        // recreation. It is enabled from the start, active only while the fragment is at least
        // STARTED, and removed when the fragment is destroyed.
        activity.onBackPressedDispatcher.addCallback(this, true, BackPressCallback(this, activity))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound before any collector starts, so the layout has its models when the first emission
        // arrives.
        binding.model = startupViewModel
        binding.webState = webViewModel

        viewLifecycleScope.launch {
            val fragment = this@PelsaLioFragment
            // The flag is read once before any collector is started
            val isLand = startupStateViewModel.userDataUseCase.isLandUser()

            // isLand is fixed for this view, so a later change to the land-user state is not seen
            // by these handlers until the view is recreated.
            StateFlowProjection(StateFlowMapper(processViewModel.stateFlow, 0), 0)
                .launchCollect(viewLifecycleOwner, AuthStartHandler(fragment, isLand))
            CollectorWrapperFlow(StateFlowAdapter(processViewModel.stateFlow, 0), 1)
                .launchCollect(viewLifecycleOwner, UiEventLambda(fragment, 1))
            TransformingFlow(MappingFlow(processViewModel.stateFlow, 1), 1)
                .launchCollect(viewLifecycleOwner, ServiceStatusRetryHandler(fragment, isLand))
            FlowFilter(CollectFlowHelper(processViewModel.stateFlow, 0), 0)
                .launchCollect(viewLifecycleOwner, ActionHandler(fragment, 6))
            val stateViewModel = processViewModel
            RouteSearchSourceStream(LocationAlarmFlow(stateViewModel.stateFlow, 0), stateViewModel, 0)
                .launchCollect(viewLifecycleOwner, EventDispatcher(fragment, 5))

            startupStateViewModel.migrationEventsFlow
                .launchCollect(viewLifecycleOwner, FragmentEventHandler(fragment, 3))
            startupStateViewModel.dialogEventsFlow
                .launchCollect(viewLifecycleOwner, NavigationLambda(fragment, 4))

            startupViewModel.appStatus
                .launchCollect(viewLifecycleOwner, ServiceCallbackHandler(fragment, 4))
            startupViewModel.memberType
                .launchCollect(viewLifecycleOwner, EventCallbackHandler(fragment, 4))
            startupViewModel.device
                .launchCollect(viewLifecycleOwner, MyStationActionHandler(fragment, 2))
            startupViewModel.resultEvents
                .launchCollect(viewLifecycleOwner, ResultCallback(fragment, 3))
            startupViewModel.screenEvents
                .launchCollect(viewLifecycleOwner, ScreenCallback(fragment, 3))
            startupViewModel.fragmentEvents
                .launchCollect(viewLifecycleOwner, FragmentEventFunction(fragment, 7))

            FilteringFlow(campaignViewModel2.tabSelections)
                .launchCollect(viewLifecycleOwner, MultiActionFunction(fragment, 6))

            startupViewModel.initialCampaignClosed
                .launchCollect(viewLifecycleOwner, UiCallbackHandler(fragment, 4))
            navigationViewModel.dialogEvents
                .launchCollect(viewLifecycleOwner, ActionDispatcher(fragment, 3))
        }

        // Started outside the coroutine above, so dialog events are collected as soon as the view
        // exists, before the land-user read finishes.
        webViewModel.dialogEvents.launchCollect(viewLifecycleOwner, DispatchingCallback(this, 7))
        // Collected against the fragment's own lifecycle rather than viewLifecycleOwner, so this
        // collector is not tied to the view and is not restarted with it. It starts outside the
        // coroutine above, so it never waits for the land-user read.
        welcomeViewModel.results.onlyFirstHandle(1)
            .launchCollect(this, UiEventHandler(this, 7))
    }
}
