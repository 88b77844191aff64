/*
 * Hosts the go-home settings screen as a Compose UI inside a fragment and ties the view model's
 * loading and event streams to the fragment's lifecycle. onCreateView builds the UI from
 * GoHomeSettingContent, which is given the fragment itself. onResume starts three separate loads
 * in the view model's scope. onViewCreated listens for a HomeOfficeItem result left in the current
 * back stack entry's saved state, and collects three view-model event flows against the view's
 * lifecycle owner.
 */
package com.lanretix.naviwalkplus.mypage.setting.gohome

import analytics.model.AnalyticsScreen
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import flows.collectWithOwner
import app.gohome.fetchCommuterPass
import app.gohome.fetchGoHomeRouteSearchCondition
import app.gohome.fetchHome
import app.gohome.GoHomeSettingFragmentBase
import app.gohome.GoHomeSettingViewModel
import androidx.lifecycle.Observer
import app.navigation.sharedflow.ActionNavigator
import app.navigation.sharedflow.FragmentResultSender
import app.poi.model.HomeOfficeItem
import app.routesummary.SavedStateObserver
import app.state.AcquireFlag
import app.state.StateHost
import app.toolbar.ToolbarHost
import app.ui.callbacks.FragmentEventFunction
import app.ui.callbacks.MultiActionFunction
import app.ui.callbacks2.DispatchingCallback
import app.ui.components.AppTheme
import kotlinx.coroutines.launch

class GoHomeSettingFragment :
    GoHomeSettingFragmentBase(), ToolbarHost, ActionNavigator<GoHomeSettingFragmentDirections.Companion>, StateHost {
    /**
     * The viewModels() delegate scopes the view model to this fragment, so it and its
     * viewModelScope outlive the fragment's view.
     */
    val viewModel: GoHomeSettingViewModel by viewModels()
    private val guard = AcquireFlag()
    /**
     * The same flag instance is returned on every call, so whatever it holds lasts as long as the
     * fragment.
     */
    override fun getGuard(): AcquireFlag = guard
    override val input = GoHomeSettingFragmentDirections.Companion
    override fun createController() = AnalyticsScreen.GO_TO_HOME_CARD_SETTINGS

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed only when the view tree's lifecycle owner is destroyed,
            // not when the view is merely detached.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                AppTheme {
                    GoHomeSettingContent(this@GoHomeSettingFragment).invoke(currentComposer, 0)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Each fetch runs in its own coroutine, so the three run concurrently and a slow one does
        // not hold up the others; because this is onResume, they run again every time the screen
        // comes back to the foreground, such as after returning from another screen.
        viewModel.viewModelScope.launch { viewModel.fetchHome(GoHomeSettingViewModel.FetchAction.INIT) }
        viewModel.viewModelScope.launch { viewModel.fetchCommuterPass() }
        viewModel.viewModelScope.launch { viewModel.fetchGoHomeRouteSearchCondition() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observe the result stored in the current back stack entry under the item's key.
        val key = FragmentResultSender.resultKey(HomeOfficeItem::class)
        // If there is no current back stack entry, the handle is null and no result observer is
        // registered.
        val savedStateHandle = findNavController().currentBackStackEntry?.savedStateHandle
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed; each value
        // is handed to SavedStateObserver together with the same handle and key.
        savedStateHandle?.getLiveData<HomeOfficeItem>(key)?.observe(
            viewLifecycleOwner,
            Observer { SavedStateObserver(savedStateHandle, key, this, 1).invoke(it) }
        )
        // All three event streams are collected against viewLifecycleOwner rather than the
        // fragment, so collection is bound to the view's lifetime.
        viewModel.homeOfficeRegisterEvents.collectWithOwner(viewLifecycleOwner, MultiActionFunction(this, 2))
        viewModel.navigationEvents.collectWithOwner(viewLifecycleOwner, FragmentEventFunction(this, 2))
        viewModel.errorEvents.collectWithOwner(viewLifecycleOwner, DispatchingCallback(this, 2))
    }
}
