/*
 * Hosts the transfer-alarm area setting screen as a Fragment whose view is a ComposeView. The view
 * model is built lazily from the injected factory and the navigation argument input. The Compose
 * content receives the fragment itself, and events from the view model's eventFlow are handed to a
 * FragmentEventHandler once the view exists. Results go back through FragmentResultSender, and the
 * analytics screen and guard flag are exposed to the host interfaces.
 */
package com.lanretix.naviwalkplus.route.evtatec.areasetting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.state.AcquireFlag
import app.state.StateHost
import app.toolbar.ToolbarHost
import app.ui.components.AppTheme
import app.ui.callbacks.FragmentEventHandler
import flows.collectWithOwner
import analytics.model.AnalyticsScreen
import app.evtatec.ui.EvtaTecAreaSettingFragmentBase
import app.navigation.sharedflow.FragmentResultSender
import app.evtatec.ui.EvtaTecAreaSettingFragmentArgs
import javax.inject.Inject
import result.TransferAlarmSettingResult

class EvtaTecAreaSettingFragment : EvtaTecAreaSettingFragmentBase(),
    FragmentResultSender<TransferAlarmSettingResult>,
    ToolbarHost,
    StateHost {

    /**
     * Must be injected before viewModel is first read, because the lazy viewModels factory
     * dereferences this lateinit field and would throw otherwise.
     */
    @Inject
    lateinit var viewModelFactory: EvtaTecAreaSettingViewModel.EvtaTecAreaSettingViewModelSpec

    /**
     * One flag per fragment instance, which getGuard hands to StateHost.
     */
    val stateHolder = AcquireFlag()

    override fun getGuard(): AcquireFlag = stateHolder

    val navArgs by navArgs<EvtaTecAreaSettingFragmentArgs>()

    /**
     * Created on first access, so navArgs.input is read at that moment and the arguments bundle
     * must already hold it.
     */
    val viewModel: EvtaTecAreaSettingViewModel by viewModels {
        EvtaTecAreaSettingViewModel.createFactory(viewModelFactory, navArgs.input)
    }

    override fun createController(): AnalyticsScreen = AnalyticsScreen.TRANSFER_ALARM_AREA_SETTING

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Disposes the composition when the view tree's lifecycle is destroyed, so a recreated
        // view starts a fresh composition.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        // The content gets the fragment as its only argument and is invoked with the current
        // composer inside AppTheme.
        setContent { AppTheme { EvtaTecAreaSettingContent(this@EvtaTecAreaSettingFragment).invoke(currentComposer, 0) } }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passes the view's lifecycle owner, not the fragment, as the owner of the event
        // collection.
        viewModel.eventFlow.collectWithOwner(
            this@EvtaTecAreaSettingFragment.viewLifecycleOwner,
            FragmentEventHandler(this, 3)
        )
    }

    /**
     * Delegates to the companion setResult with the same three arguments.
     */
    override fun sendResult(destinationId: Int, result: TransferAlarmSettingResult, fragment: Fragment) {
        FragmentResultSender.setResult(destinationId, result, fragment)
    }
}
