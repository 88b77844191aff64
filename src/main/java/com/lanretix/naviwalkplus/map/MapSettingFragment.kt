/*
 * Hosts the map settings panel, binding its layer views to a view model built from an injected
 * factory key and the navigation argument inputArg. The toolbar shows the panel title with a
 * close-style button and no custom click action, and the screen reports itself to analytics as
 * MAP_SETTINGS. View model events are collected for the view's lifetime.
 */
package com.lanretix.naviwalkplus.map

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import ui.binding.viewBindingDelegate
import app.databinding3.LayerPanelBinding
import analytics.bridge.NavigationType as NavigationEvent
import flows.collectWithOwner
import app.mypage.MultiActionLambda
import mapfeature.BaseMapSettingFragment
import app.map.ui.MapSettingArgs
import app.navigation.sharedflow.ActionNavigator
import analytics.model.AnalyticsScreen
import app.style.TextValue
import app.toolbar.BackButtonKind
import app.toolbar.ToolbarOwner
import app.toolbar.ToolbarUiModel
import app.state.AcquireFlag
import app.state.StateHost

class MapSettingFragment : BaseMapSettingFragment(R.layout.map_fragment_setting),
    ActionNavigator<MapSettingFragmentDirections.Companion>, ToolbarOwner, StateHost {

    /**
     * Must be assigned before viewModel is first read, because the factory producer reads it;
     * reading an unset lateinit throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: MapSettingViewModel.MapSettingViewModelKey

    override val input = MapSettingFragmentDirections

    /**
     * A single instance is handed out by getGuard, so every caller of the guard sees the same
     * flag.
     */
    private val screenTracker = AcquireFlag()

    override fun getGuard() = screenTracker

    override fun getToolbar(): Toolbar = binding.toolbarBinding.toolbar

    override fun getToolbarUiModel() = ToolbarUiModel(
        title = TextValue.ResourceText(R.string.map_setting_panel_title),
        navigationType = BackButtonKind.CLOSE,
    )

    override fun getNavigationClickAction(): (() -> Unit)? = null

    override fun createController(): AnalyticsScreen {
        return AnalyticsScreen.MAP_SETTINGS
    }

    private val binding: LayerPanelBinding by viewBindingDelegate()

    private val args: MapSettingArgs by navArgs()

    /**
     * Created lazily on first access, when args.inputArg and viewModelFactory are both read, so
     * both must be available by then.
     */
    val viewModel: MapSettingViewModel by viewModels(
        factoryProducer = { MapSettingViewModel.createFactory(viewModelFactory, args.inputArg) }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.eventFlow.collectWithOwner(viewLifecycleOwner, MultiActionLambda(this, 2))

        binding.setLayers(viewModel)
    }

    /**
     * Passes the navigation event to navigate with an empty trailing block.
     */
    private fun handleEvent(event: NavigationEvent) {
        navigate(this, event) {}
    }
}
