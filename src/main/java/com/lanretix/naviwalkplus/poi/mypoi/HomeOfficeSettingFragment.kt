/*
 * Runs the home and office settings screen with a titled back-button toolbar, binding the layout
 * to a HomeOfficeSettingViewModel. When the edit screen returns a HomeOfficeItem through the
 * current back stack entry, it does not use the returned item. It asks the view model to fetch the
 * home and office data again and then clears the result. Results from the view model go to an
 * ActionDispatcher for as long as the view exists.
 */
package com.lanretix.naviwalkplus.poi.mypoi

import analytics.model.AnalyticsScreen
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.lanretix.naviwalkplus.poi.R
import app.databinding.ContentBinding
import flows.collectWithOwner
import app.homeoffice.HomeOfficeSettingFragmentBase
import app.homeoffice.HomeOfficeSettingViewModel
import app.poi.model.HomeOfficeItem
import app.navigation.sharedflow.ActionNavigator
import app.navigation.sharedflow.FragmentResultSender
import app.routesummary.ActionDispatcher
import app.state.AcquireFlag
import app.state.StateHost
import app.style.TextValue
import app.toolbar.BackButtonKind
import app.toolbar.ToolbarOwner
import app.toolbar.ToolbarUiModel
import ui.binding.viewBindingDelegate

class HomeOfficeSettingFragment : HomeOfficeSettingFragmentBase(R.layout.poi_fragment_home_office_setting),
    ToolbarOwner,
    ActionNavigator<HomeOfficeEditDirections.Companion>,
    StateHost {

    private val backHandler = AcquireFlag()
    private val companion = HomeOfficeEditDirections.Companion
    private val binding: ContentBinding by viewBindingDelegate()
    /**
     * Obtained with the default viewModels delegate, without a custom factory, unlike the edit
     * screen.
     */
    val viewModel by viewModels<HomeOfficeSettingViewModel>()

    override fun getGuard() = backHandler

    override fun getToolbar(): Toolbar = binding.toolbar.toolbar

    override fun getToolbarUiModel(): ToolbarUiModel {
        return ToolbarUiModel(
            title = TextValue.resourceText(R.string.dest_label_regist_location_setting_title),
            navigationType = BackButtonKind.BACK,
        )
    }

    override fun getNavigationClickAction(): (() -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.setViewModel(viewModel)

        // Receive the home/office item set on the edit screen through the back stack entry.
        val key = FragmentResultSender.resultKey(HomeOfficeItem::class)
        val savedStateHandle = findNavController().currentBackStackEntry?.savedStateHandle
        if (savedStateHandle != null) {
            // The returned item itself is ignored, because fetchHomeOffice reloads the data.
            // Removing the key stops the same result from triggering another fetch when the view
            // is recreated.
            savedStateHandle.getLiveData<HomeOfficeItem>(key).observe(viewLifecycleOwner) { result ->
                viewModel.fetchHomeOffice()
                savedStateHandle.remove<HomeOfficeItem>(key)
            }
        }

        // Collection is tied to viewLifecycleOwner, so dispatch ends with the view.
        viewModel.results.collectWithOwner(viewLifecycleOwner, ActionDispatcher(this, 6))
    }

    override val input: HomeOfficeEditDirections.Companion get() = companion

    override fun createController(): AnalyticsScreen {
        // The analytics screen is the same whatever the stored home or office state.
        return AnalyticsScreen.MY_HOME_OFFICE_SETTINGS
    }

}
