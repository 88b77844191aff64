/*
 * Runs a start-up screen that shows a web view and moves through a staged start-up sequence. The
 * layout binding gets a fragment-scoped model and a web view model. The fragment then subscribes
 * to the state of the activity-shared StartupViewModel and gives each stage to a handler built
 * around this fragment. Other events from the fragment-scoped and activity-scoped models go to
 * further handlers, and all of them are collected against the view lifecycle. When authentication
 * completes, the screen pops itself off the back stack.
 */
package com.lanretix.naviwalkplus.pelsalio

import app.activity.ActivityProvider
import com.lanretix.naviwalkplus.R
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import auth.AuthSharedViewModel
import app.ui.callbacks.EventDispatcher
import app.ui.callbacks.FragmentEventFunction
import app.ui.callbacks.MultiActionFunction
import app.databinding4.WebViewBinding
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg
import com.lanretix.naviwalkplus.uicommon.widget.web.WebViewCloseEvent
import com.lanretix.naviwalkplus.uicommon.widget.web.WebViewViewModel
import app.handlers.EventCallbackHandler
import app.handlers.UiCallbackHandler
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import flow.mapping.LocationSettingViewModel
import flows.collectWithOwner
import app.evdenia.migration.V8ZensanorViewModel
import app.nav.viewLifecycleScope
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
import startup.StartupViewModel
import app.toolbar.ToolbarHost
import app.ui.callbacks2.DispatchingCallback
import app.ui.callbacks2.UiEventHandler
import ui.binding.viewBindingDelegate

/**
 * Every handler below is built from this fragment and an integer code. The same handler type can
 * serve more than one source; for example, EventDispatcher with code 7 handles both memberType and
 * device.
 */
class PelsaLioFragment : BaseFragment(R.layout.app_fragment_startup_process), ActivityProvider, ToolbarHost {
    /**
     * Must be assigned before webViewModel is first read, which happens at the binding assignment
     * in onViewCreated. The viewModels factory lambda reads it then, and an unassigned lateinit
     * throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: WebViewViewModel.FactoryParams

    val binding: WebViewBinding by viewBindingDelegate()

    /**
     * Fragment-scoped, so these models are cleared with this fragment and are not shared with
     * other screens.
     */
    val startupViewModel by viewModels<PelsaLioViewModel>()
    val startupStateViewModel by viewModels<V8ZensanorViewModel>()

    /**
     * The factory lambda runs only when this fragment's ViewModelStore has no WebViewViewModel
     * yet, so a recreated view reuses the existing instance.
     */
    val webViewModel by viewModels<WebViewViewModel> {
        WebViewViewModel.createFactory(
            viewModelFactory,
            WebViewInputArg.LateLoad(WebViewCloseEvent.Dismiss)
        )
    }

    /**
     * Activity-scoped models outlive this fragment and are shared with any other fragment of the
     * same activity that asks for them.
     */
    val processViewModel by activityViewModels<StartupViewModel>()
    val navigationViewModel by activityViewModels<AuthSharedViewModel>()
    private val campaignViewModel2 by activityViewModels<NavigationSharedViewModel>()
    private val welcomeViewModel by activityViewModels<LocationSettingViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = requireActivity()
        // Registered with this fragment as lifecycle owner, so the dispatcher enables the callback
        // only while the fragment is started and drops it on destroy. Because it is registered in
        // onCreate, there is one registration per fragment instance, not one per view.
        activity.onBackPressedDispatcher.addCallback(this, true, BackPressCallback(this, activity))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both models are set before any collector starts, so layout expressions have them from
        // the first frame; reading webViewModel here creates it.
        binding.model = startupViewModel
        binding.webState = webViewModel

        // The coroutine is cancelled when the view is destroyed, together with every collector
        // started inside it.
        viewLifecycleScope.launch {
            val fragment = this@PelsaLioFragment
            // The flag is read once before any collector is started
            val isLand = startupStateViewModel.v8UserDataUseCase.isReady()

            // isLand is fixed for this view, so a later change to the land-user state is not seen
            // by these handlers until the view is recreated.
            // Each step of the start-up flow starts the next one: the service status check, the
            // migration of the previous generation's login, the initial settings check, the
            // login, and at the end the start-up screen closes.
            val state = processViewModel.state
            // map {} turns each matching state into Unit, so the handler learns only that the
            // stage was reached, not the state value.
            state.filter { it == StartupViewModel.State.STARTED }.map { }
                .collectWithOwner(viewLifecycleOwner, FragmentEventHandler(fragment, 1))
            state.filter { it == StartupViewModel.State.SERVICE_STATUS_CHECK_COMPLETED }.map { }
                .collectWithOwner(viewLifecycleOwner, ServiceStatusRetryHandler(fragment, isLand))
            state.filter { it == StartupViewModel.State.V8_AUTH_MIGRATION_COMPLETE }.map { }
                .collectWithOwner(viewLifecycleOwner, MultiActionFunction(fragment, 6))
            state.filter { it == StartupViewModel.State.INITIAL_CHECK_COMPLETED }.map { }
                .collectWithOwner(viewLifecycleOwner, AuthStartHandler(fragment, isLand))
            // The handler runs before popBackStack, so it still sees this fragment on the back
            // stack when it is invoked.
            state.filter { it == StartupViewModel.State.AUTH_COMPLETED }.map { }
                .collectWithOwner(viewLifecycleOwner) {
                    FragmentEventFunction(fragment, 5).invoke(it)
                    findNavController().popBackStack()
                }

            // These two flows come from the fragment-scoped V8ZensanorViewModel, not from the
            // activity-shared start-up state.
            startupStateViewModel.migrationEventsFlow
                .collectWithOwner(viewLifecycleOwner, NavigationLambda(fragment, 3))
            startupStateViewModel.dialogEventsFlow
                .collectWithOwner(viewLifecycleOwner, UiEventLambda(fragment, 4))

            startupViewModel.appStatus
                .collectWithOwner(viewLifecycleOwner, EventCallbackHandler(fragment, 4))
            // memberType and device share one handler type and code, but each gets its own
            // instance.
            startupViewModel.memberType
                .collectWithOwner(viewLifecycleOwner, EventDispatcher(fragment, 7))
            startupViewModel.device
                .collectWithOwner(viewLifecycleOwner, EventDispatcher(fragment, 7))
            startupViewModel.resultEvents
                .collectWithOwner(viewLifecycleOwner, ResultCallback(fragment, 3))
            startupViewModel.session
                .collectWithOwner(viewLifecycleOwner, ScreenCallback(fragment, 3))
            startupViewModel.homeOffice
                .collectWithOwner(viewLifecycleOwner, UiEventLambda(fragment, 4))

            startupViewModel.initialCampaignClosed
                .collectWithOwner(viewLifecycleOwner, UiCallbackHandler(fragment, 4))
            // authCompletions comes from an activity-shared model, so completions raised by other
            // screens of the activity reach this handler too.
            navigationViewModel.authCompletions
                .collectWithOwner(viewLifecycleOwner, ActionDispatcher(fragment, 3))
        }

        // Web view events are collected directly in onViewCreated, outside the launched coroutine.
        webViewModel.uiEvents.collectWithOwner(viewLifecycleOwner, DispatchingCallback(this, 7))
        // Collected against viewLifecycleOwner, so this collector is tied to the view and is
        // restarted with it. It starts outside the
        // coroutine above, so it never waits for the land-user read.
        welcomeViewModel.results.take(1)
            .collectWithOwner(viewLifecycleOwner, UiEventHandler(this, 7))
    }
}
