/*
 * Drives a station search screen with a search box, a suggestion list, and a second list that
 * shows search results above histories. The view model is built lazily from an injected factory
 * and the navigation argument. onViewCreated then binds it to the layout, routes its register,
 * delete and navigate event flows to handlers, and feeds its state into list sections. Keyboard
 * visibility follows the view model's searching flag and is also restored or hidden on resume and
 * pause. Finally, two initial loads are started in the view model's scope.
 */
package com.lanretix.naviwalkplus.diagram.mystation

import analytics.model.AnalyticsScreen
import android.os.Bundle
import android.view.View
import android.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.lanretix.naviwalkplus.diagram.R
import app.databinding5.AbstractMyStationSearchBinding
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.Section
import dagger.hilt.android.AndroidEntryPoint
import ui.binding.viewBindingDelegate
import flows.collectWithOwner
import app.commonlist.CommonListHeaderItem
import app.handlers.CallbackDispatcher
import app.handlers.FragmentEventRouter
import app.handlers.UiCallbackHandler
import app.mystation.InitializeFlowCollector
import app.mystation.InitializeSecondCollector
import app.mystation.SearchQueryListener
import app.mystation.SearchResultBuilderLambda
import app.norvorio.DispatchLambda
import app.norvorio.SettingUiHandler
import javax.inject.Inject
import app.nav.hideKeyboard
import app.nav.showKeyboard
import app.mystation.HiltRegisterTopFragment
import kotlinx.coroutines.launch
import app.mystation.MyStationRegisterTopArgs
import app.navigation.sharedflow.ActionNavigator
import app.navigation.sharedflow.NavigationSharedViewModel
import app.nav.addScrollStateListener
import app.state.AcquireFlag
import app.state.StateHost
import app.style.TextValue
import app.toolbar.ToolbarHost2
import app.toolbar.ToolbarHost
import app.toolbar.ToolbarUiModel

@AndroidEntryPoint
internal class MyStationRegisterTopFragment :
    HiltRegisterTopFragment(R.layout.diagram_fragment_my_station_register_top),
    ActionNavigator<MyStationRegisterTopFragmentDirections.Companion>,
    ToolbarHost,
    ToolbarHost2,
    StateHost {

    /**
     * Hilt sets this by injection, and it is read only inside the view model factory lambda below.
     */
    @Inject
    internal lateinit var viewModelFactory: MyStationRegisterTopViewModel.MyStationRegisterTopViewModelKey

    override val input = MyStationRegisterTopFragmentDirections

    private val originalData = AcquireFlag()

    override fun getGuard(): AcquireFlag = originalData

    /**
     * navArgs reads the fragment's arguments lazily and throws if the fragment was started without
     * any.
     */
    val inputArgs by navArgs<MyStationRegisterTopArgs>()
    private val binding: AbstractMyStationSearchBinding by viewBindingDelegate()

    /**
     * Scoped to the hosting activity, so this instance is shared with other fragments in the same
     * activity.
     */
    val registerViewModel: NavigationSharedViewModel by activityViewModels()

    /**
     * The factory lambda runs on first access, which is binding.setSearch in onViewCreated. Both
     * the injected factory and the arguments must be ready by then.
     */
    val myStationViewModel: MyStationRegisterTopViewModel by viewModels {
        MyStationRegisterTopViewModel.createFactory(
            viewModelFactory,
            inputArgs.input
        )
    }

    override fun getToolbar(): Toolbar = binding.loadingLayout.toolbar

    /**
     * The title comes from a string resource, and the navigation icon type is whatever the caller
     * put in the argument.
     */
    override fun getSession(): ToolbarUiModel = ToolbarUiModel(
            title = TextValue.fromResource(R.string.my_station_top_toolbar_title),
            navigationType = inputArgs.input.toolbarNavigationType
        )

    override fun getStateFlow(): (() -> Unit)? = null

    override fun createController() = AnalyticsScreen.MY_STATION_REGISTER

    override fun onPause() {
        // The keyboard is hidden before the fragment pauses, so it is not left open once this
        // screen stops being active.
        binding.root.hideKeyboard()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The keyboard is brought back only while the suggestion list is showing, so a user who
        // returns mid-search can keep typing.
        if (binding.resultList.visibility == View.VISIBLE) {
            binding.searchView.showKeyboard()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.setSearch(myStationViewModel)

        // A register event leaves this screen; a register error shows its dialog; the navigate
        // event carries the histories for the history list.
        myStationViewModel.registerEvents.collectWithOwner(viewLifecycleOwner, FragmentEventRouter(this, 2))
        myStationViewModel.deleteEvents.collectWithOwner(viewLifecycleOwner, CallbackDispatcher(this, 1))
        myStationViewModel.navigateEvents.collectWithOwner(viewLifecycleOwner, UiCallbackHandler(this, 1))
        // True shows the keyboard on the search box, and false hides it through the root view.
        myStationViewModel.isSearching.observe(viewLifecycleOwner) { isSearching ->
            if (isSearching) {
                binding.searchView.showKeyboard()
            } else {
                binding.root.hideKeyboard()
            }
        }

        binding.searchView.setOnQueryTextListener(SearchQueryListener(this))

        val autoCompleteRecyclerView = binding.resultList
        autoCompleteRecyclerView.addScrollStateListener()

        val autoCompleteSection = Section()
        // The section is replaced wholesale and the list jumps to the top to show the first new
        // suggestion.
        myStationViewModel.stationStateView.observe(viewLifecycleOwner) { state ->
            SearchResultBuilderLambda(autoCompleteSection, autoCompleteRecyclerView, 0, this)(state)
        }

        // The suggestion adapter holds only this one section.
        val autoCompleteAdapter = GroupieAdapter()
        autoCompleteAdapter.add(autoCompleteSection)
        autoCompleteRecyclerView.adapter = autoCompleteAdapter

        val candidateRecyclerView = binding.stationList

        val searchResultSection = Section()
        // The results header has no divider, while the history header below has one, which
        // separates histories from the results above them.
        searchResultSection.setHeader(
            CommonListHeaderItem(
                TextValue.fromResource(R.string.search_result_title),
                showDivider = false,
            )
        )

        val historySection = Section()
        historySection.setHeader(
            CommonListHeaderItem(
                TextValue.ResourceText(R.string.my_station_top_search_histories),
                showDivider = true,
            )
        )

        myStationViewModel.searchFlow.collectWithOwner(viewLifecycleOwner, DispatchLambda(1, searchResultSection, this))

        myStationViewModel.autoCompleteResults.observe(viewLifecycleOwner) { result ->
            SettingUiHandler(1, historySection, this)(result)
        }

        val candidateAdapter = GroupieAdapter()
        // Adding order sets display order: search results first, then histories.
        candidateAdapter.add(searchResultSection)
        candidateAdapter.add(historySection)
        candidateRecyclerView.adapter = candidateAdapter

        // Initial loads run in the view model's own scope
        val viewModel = myStationViewModel
        // Every onViewCreated call launches both loads again, including when the view is recreated
        // from the back stack. The two coroutines run independently with no ordering between them.
        // They outlive the view and last until the view model is cleared.
        viewModel.viewModelScope.launch {
            InitializeSecondCollector(viewModel)()
        }
        viewModel.viewModelScope.launch {
            InitializeFlowCollector(viewModel)()
        }
    }
}
