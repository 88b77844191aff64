/*
 * Shows the shade map screen. Each time the screen starts, location updates begin in the view
 * model and the shade time is set from the current local time. Each time it stops, any saved shade
 * map settings go back to the map position use case and location updates stop. While the view
 * exists, a flow of shade times is passed to changeShadeMapTime and back clicks navigate up. The
 * slider's default position comes from the same ShadeTime.fromLocalTime mapping that onStart uses.
 */
package com.lanretix.naviwalkplus.map

import analytics.model.AnalyticsScreen
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import ui.binding.viewBindingDelegate
import app.clock2.DateTimeProvider
import com.lanretix.naviwalkplus.map.databinding.MapFragmentShadeBinding
import flows.collectWithOwner
import javax.inject.Inject
import kotlinx.coroutines.launch
import mapui.BaseShadeMapFragment
import app.map.ui.ShadeMapViewModel
import app.nav.navigateUp
import app.navigation.sharedflow.ActionNavigator
import app.map3.ShadeTime
import app.state.AcquireFlag
import app.state.StateHost
import app.toolbar.ToolbarHost
import screen.BottomInsetMode
import screen.InsetsAdjustable

class ShadeMapFragment :
    BaseShadeMapFragment(R.layout.map_fragment_shade),
    ToolbarHost,
    InsetsAdjustable,
    ActionNavigator<MapSettingNavDirections.Companion>,
    StateHost {

    override val input = MapSettingNavDirections
    override val bottomInsetMode = BottomInsetMode.DEFAULT
    private val subscriptions = AcquireFlag()

    override fun getGuard() = subscriptions

    override fun createController(): AnalyticsScreen = AnalyticsScreen.SHADE_MAP

    val viewModel: ShadeMapViewModel by viewModels()
    private val binding: MapFragmentShadeBinding by viewBindingDelegate()

    @Inject
    lateinit var dateProvider: DateTimeProvider

    override fun onStart() {
        super.onStart()
        val shadeMapViewModel = viewModel
        // Launched in viewModelScope rather than a lifecycle scope, so it is cancelled only when
        // the view model is cleared.
        shadeMapViewModel.viewModelScope.launch { shadeMapViewModel.startLocationUpdates() }
        shadeMapViewModel.changeShadeMapTime(
            ShadeTime.fromLocalTime(shadeMapViewModel.dateProvider.now().toLocalTime()),
        )
    }

    override fun onStop() {
        super.onStop()
        val shadeMapViewModel = viewModel
        // Put the map back to the position (and map type) read when the screen opened
        shadeMapViewModel.shadeMapSettings?.let {
            shadeMapViewModel.mapPositionUseCase.getFirst().handle(it, null, null)
        }
        // Also launched in viewModelScope, which keeps running after the fragment stops, so the
        // stop request is not cancelled by the stop itself.
        shadeMapViewModel.viewModelScope.launch { shadeMapViewModel.stopLocationUpdates() }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding.setViewModel(viewModel)
        binding.sliderView.setOnTimeSliderChangeListener(ShadeMapFragmentListener(this))
        binding.sliderView.setDefaultSliderIndex(dateProvider.now().toLocalTime())

        viewModel.backClicks.collectWithOwner(viewLifecycleOwner, ::closeAsBackButton)
        viewModel.shadeMapTimes.collectWithOwner(viewLifecycleOwner, ::onShadeMapDateTimeUpdate)
    }

    /**
     * Takes the unused Unit only so that the method reference matches the element type of the
     * back-click flow.
     */
    private fun closeAsBackButton(event: Unit) {
        navigateUp()
    }

    private fun onShadeMapDateTimeUpdate(time: ShadeTime) {
        viewModel.changeShadeMapTime(time)
    }
}
