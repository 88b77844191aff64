package com.lanretix.naviwalkplus.diagram.mystation

import analytics.model.AnalyticsScreen
import app.databinding5.AbstractMyStationSettingsBinding
import app.diagram4.MyStationListOpenType
import app.lifecycle.collectOnCreated
import app.mystation.ActionDispatcher
import app.mystation.HiltListFragment
import app.mystation.MyStationListFragmentArgs
import app.mystation.MyStationMenuListener
import app.nav.ToolbarBindingAdapters
import app.state.AcquireFlag
import app.state.StateHost
import app.style.TextValue
import app.toolbar.BackButtonKind
import app.toolbar.LoadingState
import app.toolbar.ToolbarHost2
import app.toolbar.ToolbarUiModel
import app.ui.callbacks.EventDispatcher
import ui.binding.viewBindingDelegate
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.lanretix.naviwalkplus.diagram.R
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.Section

class MyStationListFragment : HiltListFragment(R.layout.mystation_list_fragment), EventDispatcher, LoadingState,
    ToolbarHost2, StateHost {

    private val navArgs by navArgs<MyStationListFragmentArgs>()

    private val binding by viewBindingDelegate<MyStationListFragment, AbstractMyStationSettingsBinding>()

    lateinit var viewModelFactory: MyStationListViewModel.MyStationListViewModelKey

    /**
     * Lazy, so viewModelFactory must be set before viewModel is first read, or the lateinit access
     * throws.
     */
    val viewModel: MyStationListViewModel by viewModels {
        MyStationListViewModel.provideFactory(viewModelFactory, navArgs.input)
    }

    override var isFirstDisplay: Boolean = true

    override fun provideToolbar(): Toolbar {
        return binding.loadingLayout.toolbar
    }

    override fun createToolbarUiModel(): ToolbarUiModel {
        return ToolbarUiModel(
            TextValue.fromResource(2131952230),
            if (navArgs.input.openType == MyStationListOpenType.DEFAULT) BackButtonKind.BACK else BackButtonKind.CLOSE
        )
    }

    override fun navigationClickAction(): (() -> Unit)? {
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setMyStation(viewModel)
        viewModel.deleteEvents.collectOnCreated(viewLifecycleOwner) {
            DestinationToDirections2().navigate(this@MyStationListFragment, it)
        }
        viewModel.navigateEvents.collectOnCreated(viewLifecycleOwner) {
            val event = it as Any
            DestinationToDirections3().navigate(viewLifecycleOwner, this@MyStationListFragment, event)
        }
        viewModel.selectChannel.collectOnCreated(viewLifecycleOwner) {
            SystemMenuHiltNavigator().navigate(this@MyStationListFragment, it)
        }

        val toolbar = binding.loadingLayout.toolbar
        ToolbarBindingAdapters.bindToolbarMenu(toolbar, R.menu.mystation_menu_settings, MyStationMenuListener(this))
        // uiState is observed twice: this observer updates the toolbar, and the one below fills
        // the list section.
        viewModel.uiState.observe(viewLifecycleOwner) { ToolbarContractAdapter.updateTitleAndVisibility(toolbar, it) }

        val myStationRecyclerView = binding.myStationRecyclerView
        // The adapter holds this one Section, so the list shows whatever the consumer puts into
        // it.
        val itemSection = Section()
        val consumer = ActionDispatcher(itemSection, this, 0)
        viewModel.uiState.observe(viewLifecycleOwner, consumer)
        val adapter = GroupieAdapter().apply {
            add(itemSection)
        }
        myStationRecyclerView.adapter = adapter

        // Only a DEFAULT opening starts with the progress indicator shown; DELETE and
        // NO_BOTTOM_NAVIGATION hide it at once.
        when (navArgs.input.openType) {
            MyStationListOpenType.DELETE -> {
                hideProgress(this)
            }

            MyStationListOpenType.NO_BOTTOM_NAVIGATION -> {
                hideProgress(this)
            }

            MyStationListOpenType.DEFAULT -> {
                showProgress(this)
            }
        }
    }

    override fun createController(): AnalyticsScreen {
        return AnalyticsScreen.MY_STATION_SETTINGS
    }

    override val screenKey: Any
        get() = MyStationRegisterTopDirections.Companion

    override val guard = AcquireFlag()
}
