/*
 * Hosts the screen that analytics records as ROUTE_BOOKMARK_LIST, as a Hilt fragment whose UI is
 * drawn by Compose. The view model is built lazily from the injected factory key and the
 * navigation argument input. onCreateView returns a ComposeView that renders ValdeVanContent
 * inside AppTheme. onViewCreated connects the view model's event stream to a NavigationLambda
 * bound to this fragment. The fragment also exposes the directions companion for navigation and an
 * AcquireFlag as its guard.
 */
package com.lanretix.naviwalkplus.route.valdevan

import androidx.compose.runtime.currentComposer
import analytics.model.AnalyticsScreen
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import flows.collectWithOwner
import javax.inject.Inject
import app.navigation.sharedflow.ActionNavigator
import app.valdevan.HiltFragmentBase
import app.valdevan.ValdeVanFragmentArgs
import app.routesummary.NavigationLambda
import app.state.AcquireFlag
import app.state.StateHost
import app.ui.components.AppTheme
import app.toolbar.ToolbarHost

@AndroidEntryPoint
class ValdeVanFragment :
    HiltFragmentBase(),
    ActionNavigator<ValdeVanFragmentDirections.Companion>,
    ToolbarHost,
    StateHost {

    @Inject
    lateinit var viewModelFactory: ValdeVanViewModel.ValdeVanViewModelKey

    private val directions = ValdeVanFragmentDirections
    /**
     * One instance is created per fragment, and getGuard returns this same flag every time.
     */
    private val bookmarkState = AcquireFlag()
    private val navArgs: ValdeVanFragmentArgs by navArgs()
    /**
     * The viewModels delegate creates the view model on first access. The factory lambda reads
     * viewModelFactory and navArgs.input at that moment, so injection must be complete and the
     * arguments must be present before then.
     */
    val viewModel: ValdeVanViewModel by viewModels {
        ValdeVanViewModel.createFactory(
            viewModelFactory,
            navArgs.input
        )
    }

    override fun getGuard(): AcquireFlag = bookmarkState

    override fun createController(): AnalyticsScreen = AnalyticsScreen.ROUTE_BOOKMARK_LIST

    override val input: ValdeVanFragmentDirections.Companion
        get() = directions

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Disposes the composition when the view tree's lifecycle owner is destroyed. The Compose
        // UI therefore follows the fragment's view lifecycle, not the fragment's own lifecycle.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            AppTheme {
                // Wraps ValdeVanContent(this) in a composable lambda with this fragment as
                // receiver. The lambda calls the content with the current composer and 0.
                val content: @Composable ValdeVanFragment.() -> Unit =
                    { ValdeVanContent(this).invoke(currentComposer, 0) }
                content()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Handles the view model's one-shot events while the view is alive
        val listener = NavigationLambda(this, 9)
        // Collection is tied to viewLifecycleOwner rather than the fragment, so events are handled
        // only while a view exists.
        viewModel.event.collectWithOwner(owner = viewLifecycleOwner, action = listener)
    }
}
