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
import header.MyStationHeaderTextItemUiModel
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

    @Inject
    internal lateinit var viewModelFactory: MyStationRegisterTopViewModel.Factory

    override val input = MyStationRegisterTopFragmentDirections

    private val originalData = AcquireFlag()

    override fun getGuard(): AcquireFlag = originalData

    val inputArgs by navArgs<MyStationRegisterTopArgs>()
    private val binding: AbstractMyStationSearchBinding by viewBindingDelegate()

    /**
     * Scoped to the activity, so it is shared with other fragments in it.
     */
    val registerViewModel: NavigationSharedViewModel by activityViewModels()

    /**
     * The factory receives inputArgs.input, and navArgs reads it only on first access. That access
     * comes after the fragment has its arguments. viewModels keeps one instance for this fragment
     * across configuration changes.
     */
    val myStationViewModel: MyStationRegisterTopViewModel by viewModels {
        MyStationRegisterTopViewModel.createFactory(
            viewModelFactory,
            inputArgs.input
        )
    }

    override fun getToolbar(): Toolbar = binding.loadingLayout.toolbar

    override fun getSession(): ToolbarUiModel = ToolbarUiModel(
            title = TextValue.fromResource(R.string.my_station_top_toolbar_title),
            navigationType = inputArgs.input.toolbarNavigationType
        )

    override fun getStateFlow(): (() -> Unit)? = null

    override fun createController() = AnalyticsScreen.MY_STATION_REGISTER

    /**
     * The keyboard is released on every pause, so it does not stay up over the next screen.
     */
    override fun onPause() {
        binding.root.hideKeyboard()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // A visible autocomplete list means a search was in progress when the fragment paused, so
        // the keyboard is restored only in that case.
        if (binding.resultList.visibility == View.VISIBLE) {
            binding.searchView.showKeyboard()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.setSearch(myStationViewModel)

        // A register event closes this screen. Delete and navigate events instead carry the action
        // to navigate to.
        myStationViewModel.registerEvents.collectWithOwner(viewLifecycleOwner) {
            findNavController().popBackStack()
        }
        myStationViewModel.deleteEvents.collectWithOwner(viewLifecycleOwner) { action ->
            findNavController().navigate(action)
        }
        myStationViewModel.navigateEvents.collectWithOwner(viewLifecycleOwner) { action ->
            findNavController().navigate(action)
        }
        // Keyboard visibility follows isSearching in both directions.
        myStationViewModel.isSearching.observe(viewLifecycleOwner) { isSearching ->
            if (isSearching) {
                binding.searchView.showKeyboard()
            } else {
                binding.root.hideKeyboard()
            }
        }

        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // A null query returns false, leaving SearchView's default handling. Returning
                // true marks the submit as consumed.
                query ?: return false

                myStationViewModel.requestSearch(query)
                myStationViewModel.submitQuery()
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                newText ?: return false

                // This runs on every text change, including clearing the field, so each keystroke
                // requests autocomplete.
                myStationViewModel.requestAutoCompleteSearch(newText)
                myStationViewModel.changeQuery()
                return true
            }
        })

        val autoCompleteRecyclerView = binding.resultList
        autoCompleteRecyclerView.addScrollStateListener()

        val autoCompleteSection = Section()
        myStationViewModel.autoCompleteResults.observe(viewLifecycleOwner) { items ->
            autoCompleteSection.update(items)
            // The list is replaced wholesale, so jump to the top to show the first new suggestion.
            autoCompleteRecyclerView.scrollToPosition(0)
        }

        val autoCompleteAdapter = GroupieAdapter()
        autoCompleteAdapter.add(autoCompleteSection)
        autoCompleteRecyclerView.adapter = autoCompleteAdapter

        val candidateRecyclerView = binding.stationList

        val searchResultSection = Section()
        searchResultSection.setHeader(
            MyStationHeaderTextItemUiModel(
                text = TextValue.fromResource(R.string.search_result_title),
                hasAnimationDrawing = false,
            )
        )

        val historySection = Section()
        historySection.setHeader(
            MyStationHeaderTextItemUiModel(
                text = TextValue.ResourceText(R.string.my_station_top_search_histories),
                hasAnimationDrawing = true,
            )
        )

        myStationViewModel.searchResults.observe(viewLifecycleOwner) { items ->
            searchResultSection.update(items)
        }

        myStationViewModel.searchHistories.collectWithOwner(viewLifecycleOwner) { items ->
            historySection.update(items)
        }

        val candidateAdapter = GroupieAdapter()
        candidateAdapter.add(searchResultSection)
        // Add order fixes the display order: search results above history.
        candidateAdapter.add(historySection)
        candidateRecyclerView.adapter = candidateAdapter

        // Initial loads run in the view model's own scope
        val viewModel = myStationViewModel
        // Two separate launches let results and histories load side by side, so neither waits on
        // the other. Both run in viewModelScope, so they are not tied to this view's lifecycle.
        viewModel.viewModelScope.launch {
            viewModel.loadSearchResults()
        }
        viewModel.viewModelScope.launch {
            viewModel.loadSearchHistories()
        }
    }
}
