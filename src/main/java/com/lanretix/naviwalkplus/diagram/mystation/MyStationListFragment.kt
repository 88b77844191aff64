/*
 * Shows the user's stations as a list in a fragment whose open type and input come from navigation
 * arguments, with a view model built from an injected factory key. When the view is created, the
 * view model's delete, navigate and select event flows are collected against the view lifecycle.
 * Its uiState LiveData drives both the toolbar and a single Groupie Section in the list adapter.
 * The open type decides the back button kind and whether the progress indicator starts visible.
 * The list is fetched again unless it is already loading.
 */
package com.lanretix.naviwalkplus.diagram.mystation

import analytics.model.AnalyticsScreen
import app.databinding5.AbstractMyStationSettingsBinding
import app.diagram4.MyStationListOpenType
import app.mystation.ActionDispatcher
import app.mystation.HiltListFragment
import app.mystation.MyStationListFragmentArgs
import app.mystation.MyStationListViewModelInitLambda
import app.mystation.list.MyStationListMode
import app.mystation.MyStationMenuListener
import app.nav.ToolbarBindingAdapters
import app.state.AcquireFlag
import app.state.StateHost
import app.style.TextValue
import app.toolbar.BackButtonKind
import app.toolbar.LoadingState
import app.toolbar.ToolbarHost2
import app.toolbar.ToolbarUiModel
import app.navigation.sharedflow.ActionNavigator
import app.ui.callbacks.ActionHandler
import app.ui.callbacks.ViewUpdateLambda
import app.ui.callbacks2.UiEventHandler
import flows.collectWithOwner
import ui.binding.viewBindingDelegate
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import com.lanretix.naviwalkplus.diagram.R
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.Section
import kotlinx.coroutines.launch

class MyStationListFragment : HiltListFragment(R.layout.mystation_list_fragment),
    ActionNavigator<MyStationRegisterTopDirections.Companion>, LoadingState,
    ToolbarHost2, StateHost {

    val args by navArgs<MyStationListFragmentArgs>()

    private val binding: AbstractMyStationSettingsBinding by viewBindingDelegate()

    /**
     * Must be set before viewModel is first read, because the viewModels factory lambda reads it;
     * reading it unset throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: MyStationListViewModel.MyStationListViewModelKey

    /**
     * Created lazily on first access and scoped to this fragment; the factory hands args.input to
     * the view model.
     */
    val viewModel: MyStationListViewModel by viewModels {
        MyStationListViewModel.createFactory(viewModelFactory, args.input)
    }

    override val input = MyStationRegisterTopDirections

    /**
     * Starts true, so isLoading reports true until setLoading(false) is called.
     */
    private var loading: Boolean = true

    override val isLoading: Boolean
        get() = loading

    override fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    override fun getToolbar(): Toolbar {
        return binding.loadingLayout.toolbar
    }

    /**
     * The back button is BACK only for a DEFAULT opening; DELETE and NO_BOTTOM_NAVIGATION get
     * CLOSE.
     */
    override fun getSession(): ToolbarUiModel {
        return ToolbarUiModel(
            TextValue.fromResource(2131952230),
            if (args.input.openType == MyStationListOpenType.DEFAULT) BackButtonKind.BACK else BackButtonKind.CLOSE
        )
    }

    /**
     * Returning null offers no state callback to the host.
     */
    override fun getStateFlow(): (() -> Unit)? {
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setMyStation(viewModel)
        // Each event flow is given viewLifecycleOwner rather than the fragment, so its handling is
        // bound to the current view.
        viewModel.deleteEvents.collectWithOwner(viewLifecycleOwner, ActionHandler(this, 3))
        viewModel.navigateEvents.collectWithOwner(viewLifecycleOwner, UiEventHandler(this, 2))
        viewModel.selectEvents.collectWithOwner(viewLifecycleOwner, UiEventHandler(this, 2))

        val toolbar = binding.loadingLayout.toolbar
        ToolbarBindingAdapters.bindToolbarMenu(toolbar, R.menu.mystation_menu_settings, MyStationMenuListener(this))
        val toolbarUpdate = ViewUpdateLambda(1, this, toolbar)
        // uiState has two observers: this one updates the toolbar, and the one below fills
        // itemSection.
        viewModel.uiState.observe(viewLifecycleOwner) { toolbarUpdate(it) }

        val myStationRecyclerView = binding.list
        // All list rows live in this one Section, which the dispatcher refreshes from uiState; the
        // adapter holds nothing else.
        val itemSection = Section()
        val consumer = ActionDispatcher(itemSection, this, 0)
        viewModel.uiState.observe(viewLifecycleOwner) { consumer(it) }
        val adapter = GroupieAdapter().apply {
            add(itemSection)
        }
        myStationRecyclerView.adapter = adapter

        // Only a DEFAULT opening starts with the progress indicator shown; DELETE and
        // NO_BOTTOM_NAVIGATION hide it at once.
        when (args.input.openType) {
            MyStationListOpenType.DELETE -> {
                hideProgress()
            }

            MyStationListOpenType.NO_BOTTOM_NAVIGATION -> {
                hideProgress()
            }

            MyStationListOpenType.DEFAULT -> {
                showProgress()
            }
        }

        // Back from a registration begun with the list's register button (its line select pops
        // back to this list), the list is fetched again so that it shows the new station.
        if (viewModel.listState.value.mode != MyStationListMode.LOADING) {
            // Launched in viewModelScope, so the reload keeps running even if this view is
            // destroyed before it ends.
            viewModel.viewModelScope.launch(block = MyStationListViewModelInitLambda(viewModel))
        }
    }

    /**
     * The analytics screen reported for this fragment is always MY_STATION_SETTINGS.
     */
    override fun createController(): AnalyticsScreen {
        return AnalyticsScreen.MY_STATION_SETTINGS
    }

    /**
     * One flag per fragment instance; getGuard returns this same object on every call.
     */
    private val acquireFlag = AcquireFlag()

    override fun getGuard(): AcquireFlag = acquireFlag
}
