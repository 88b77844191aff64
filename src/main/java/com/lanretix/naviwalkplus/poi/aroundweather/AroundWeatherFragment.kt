/*
 * Shows the weather around a point as a list with three sections, fed by AroundWeatherViewModel,
 * and acts as state, toolbar and toolbar-owner host for its base class. The view model is built
 * from the injected factory and the navigation argument. onViewCreated binds the view model,
 * connects the adapter sections to its weather LiveData through AroundWeatherSectionsMapper, and
 * collects its dialog and retry events while the view exists.
 */
package com.lanretix.naviwalkplus.poi.aroundweather

import com.xwray.groupie.GroupieAdapter as ItemListAdapter
import com.xwray.groupie.Section as ItemSection
import analytics.model.AnalyticsScreen
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.lanretix.naviwalkplus.poi.R
import app.databinding.AroundWeatherListBinding
import dagger.hilt.android.AndroidEntryPoint
import flows.collectWithOwner
import app.nav.showErrorDialog
import javax.inject.Inject
import app.state.AcquireFlag
import app.state.StateHost
import app.toolbar.ToolbarHost
import app.toolbar.ToolbarOwner
import app.toolbar.ToolbarUiModel
import ui.binding.viewBindingDelegate
import app.fragment2.AroundWeatherFragmentArgs
import app.fragment2.AroundWeatherFragmentBase
import app.fragment2.AroundWeatherSectionsMapper

@AndroidEntryPoint
class AroundWeatherFragment : AroundWeatherFragmentBase(R.layout.poi_fragment_around_weather), StateHost, ToolbarHost, ToolbarOwner {

    override fun createController(): AnalyticsScreen = AnalyticsScreen.WEATHER_DETAIL
    private val guard = AcquireFlag()
    override fun getGuard(): AcquireFlag = guard
    override fun getToolbar(): Toolbar = binding.toolbar.toolbar
    /**
     * This reads the current LiveData value, so it can be null if no toolbar model has been
     * published yet.
     */
    override fun getToolbarUiModel(): ToolbarUiModel? = viewModel.dialogState.value
    override fun getNavigationClickAction(): (() -> Unit)? = null

    private val binding: AroundWeatherListBinding by viewBindingDelegate()
    private val navArgs by navArgs<AroundWeatherFragmentArgs>()
    /**
     * This is lazy, so Hilt has already injected viewModelFactory before onViewCreated first reads
     * it.
     */
    private val viewModel by viewModels<AroundWeatherViewModel> {
        AroundWeatherViewModel.createFactory(viewModelFactory, navArgs.inputArg)
    }

    @Inject
    lateinit var viewModelFactory: AroundWeatherViewModel.FactoryOwner

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setViewModel(viewModel)

        val headlineSection = ItemSection()
        val hourlySection = ItemSection()
        val dailySection = ItemSection()
        // The order in which sections are added fixes the display order: headline, then hourly,
        // then daily.
        binding.list.adapter = ItemListAdapter().apply {
            add(headlineSection)
            add(hourlySection)
            add(dailySection)
        }

        val mapSections = AroundWeatherSectionsMapper(headlineSection, hourlySection, dailySection)
        // The mapper is the Observer here, and it fills the three sections each time a weather
        // model arrives.
        viewModel.weather.observe(viewLifecycleOwner, mapSections)

        viewModel.dialogEvents.collectWithOwner(viewLifecycleOwner) { dialog ->
            showErrorDialog(dialog)
        }

        // A retry event comes from the error dialog being cancelled or its button being clicked,
        // and it pops this screen off the back stack.
        viewModel.retryEvents.collectWithOwner(viewLifecycleOwner) {
            findNavController().popBackStack()
        }
    }
}
