/*
 * Shows a rainfall radar layer on the map while this screen's view exists, with a time slider
 * choosing which rainfall level is drawn. onViewCreated binds the view model, routes its flows to
 * an error dialog or back navigation, sets up the slider and base time, then switches the layer
 * on, and onDestroyView switches it off. Each slider move goes through onTimeChanged to both the
 * view model and the first rainfall use case.
 */
package com.lanretix.naviwalkplus.map

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import ui.binding.viewBindingDelegate
import app.databinding3.RainfallBinding
import analytics.bridge.NavigationType as NavigationEvent
import flows.collectWithOwner
import kotlinx.coroutines.launch
import mapfeature.BaseMapFragment
import app.map.ui.MapRainfallViewModel
import app.nav.navigateUp
import app.nav.showErrorDialog
import app.route.ui.ErrorDialogUiModel
import app.navigation.sharedflow.ActionNavigator
import app.map3.RainfallLevel
import app.toolbar.ToolbarHost
import screen.BottomInsetMode
import screen.InsetsAdjustable

class MapRainfallFragment : BaseMapFragment(R.layout.map_fragment_map_rainfall),
    ActionNavigator<MapRainfallFragmentDirections.Companion>, InsetsAdjustable, ToolbarHost, BaseSliderView.ShadeChangeListener {

    override val input = MapRainfallFragmentDirections

    private val binding: RainfallBinding by viewBindingDelegate()

    private val viewModel by viewModels<MapRainfallViewModel>()

    override val bottomInsetMode = BottomInsetMode.DEFAULT


    /**
     * Hiding the layer here pairs with the setRainfallVisible(true) call at the end of
     * onViewCreated, so the overlay is switched off once this view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        stopMapRainfall()
    }


    private fun stopMapRainfall() {
        viewModel.mapRainfallUseCase.getFirst().setRainfallVisible(false)
    }


    ////////////////////////////////////////////////////////////////////////////////////////////////
    //  life cycle
    ////////////////////////////////////////////////////////////////////////////////////////////////

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setViewModel(viewModel)
        // These collectors are tied to viewLifecycleOwner, so they run only while the view exists:
        // model state opens an error dialog, while dialog actions and back clicks both leave the
        // screen.
        viewModel.uiModelState.collectWithOwner(viewLifecycleOwner, ::handleModelAction)
        viewModel.dialogActionSharedFlow.collectWithOwner(viewLifecycleOwner, ::handleTime)
        viewModel.clickBackSharedFlow.collectWithOwner(viewLifecycleOwner, ::handleBack)
        binding.rainfallSlider.setOnTimeSliderChangeListener(this)
        binding.rainfallSlider.setMaxTimeOption(6)
        // The thumb starts on Now, the time the radar first shows.
        binding.rainfallSlider.setSelectedIndex(RainfallLevel.LEVEL_CURRENT_TIME.ordinal)
        val rainfallViewModel = viewModel
        // For example, at 10:47 the step below subtracts 7 minutes, giving 10:40, and at 10:50
        // nothing is subtracted.
        val now = rainfallViewModel.dateProvider.now()
        // Round the base time down to the latest 10-minute step
        rainfallViewModel.baseTime = now.minusMinutes((now.minute % 10).toLong())
        rainfallViewModel.onViewCreated()
        // The layer is made visible only after the slider, base time and view model setup above
        // are done.
        rainfallViewModel.mapRainfallUseCase.getFirst().setRainfallVisible(true)
    }


    private fun handleTime(event: Unit) {
        navigateUp()
    }


    private fun handleBack(event: Unit) {
        navigateUp()
    }


    private fun handleModelAction(event: ErrorDialogUiModel) {
        showErrorDialog(event)
    }


    override fun onTimeChanged(date: BaseSliderView.SliderItem.SliderItemValue?) {
        if (date !is BaseSliderView.SliderItem.SliderItemValue.SliderItemLongValue) {
            return
        }

        // A slider value is matched to a level by timeValue, and the first match is taken; a value
        // with no matching level returns with nothing changed.
        val selectedRainfallLevel = RainfallLevel.values().firstOrNull { it.timeValue == date.longValue }
            ?: return

        val rainfallViewModel = viewModel
        // The view model and the rainfall use case receive the same level, so both hold the chosen
        // time.
        rainfallViewModel.changeRainfallTime(selectedRainfallLevel)
        rainfallViewModel.mapRainfallUseCase.getFirst().setRainfallTime(selectedRainfallLevel)
    }

}
