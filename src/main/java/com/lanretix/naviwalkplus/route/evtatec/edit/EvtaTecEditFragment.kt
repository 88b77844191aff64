/*
 * Hosts the transfer-alarm edit screen as a fragment whose whole UI is a single Compose view. The
 * screen's view model is scoped to this fragment, while the navigation view model is shared
 * through the activity so other fragments see the same instance. View-model events are collected
 * only while the fragment's view exists and are handed to a dispatcher bound to this fragment.
 */
package com.lanretix.naviwalkplus.route.evtatec.edit

import analytics.model.AnalyticsScreen
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import route.evtatec.HiltInjectableEvtaTecEditFragment
import flows.collectWithOwner
import app.navigation.sharedflow.ActionNavigator
import app.navigation.sharedflow.NavigationSharedViewModel
import app.handlers.CallbackDispatcher
import androidx.compose.runtime.currentComposer
import app.state.AcquireFlag
import app.state.StateHost
import app.ui.components.AppTheme
import app.toolbar.ToolbarHost

internal class EvtaTecEditFragment :
    HiltInjectableEvtaTecEditFragment(),
    ToolbarHost,
    ActionNavigator<EvtaTecEditDirections.Companion>,
    StateHost {
    val viewModel: EvtaTecEditViewModel by viewModels<EvtaTecEditViewModel>()
    val settingsViewModel: NavigationSharedViewModel by activityViewModels<NavigationSharedViewModel>()
    /**
     * getGuard hands out this same flag instance for the whole lifetime of the fragment.
     */
    private val pageState: AcquireFlag = AcquireFlag()

    override fun getGuard(): AcquireFlag = pageState

    override val input = EvtaTecEditDirections

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle owner is destroyed, so a
            // recreated fragment view starts a new composition.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                AppTheme {
                    // The content receives both the fragment and the ComposeView it runs in.
                    EvtaTecEditContent(this@EvtaTecEditFragment, this@apply).invoke(currentComposer, 0)
                }
            }
        }
    }

    /**
     * Events are collected against viewLifecycleOwner, so delivery stops when the view is
     * destroyed and starts again with the next view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The number selects which event handling the collector runs for this fragment.
        viewModel.events
            .collectWithOwner(viewLifecycleOwner, CallbackDispatcher(this, 2))
    }

    override fun createController(): AnalyticsScreen {
        return AnalyticsScreen.TRANSFER_ALARM_CONFIRM
    }
}
