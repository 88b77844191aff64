package com.lanretix.naviwalkplus.map

import analytics.model.AnalyticsScreen
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import ui.binding.viewBindingDelegate
import com.lanretix.naviwalkplus.map.databinding.MapFragmentMapTopBinding
import com.lanretix.naviwalkplus.map.databinding.MapItemCategoryBinding
import flows.collectWithOwner
import mapui.BaseMapTopFragment
import app.navigation.sharedflow.ActionNavigator
import app.navigation.sharedflow.NavigationSharedViewModel
import app.poicategory.MapTopCategory
import app.poicategory.MapTopCategoryUiModel
import app.state.AcquireFlag
import app.state.StateHost
import app.navigation.NavTab
import app.toolbar.ToolbarOwner
import toolbar.ToolbarStyle

class MapTopFragment :
    BaseMapTopFragment(R.layout.map_fragment_map_top),
    ToolbarOwner,
    ActionNavigator,
    StateHost {

    override val companion = MapFragmentDirections

    override val screenMode = ToolbarStyle.DEFAULT

    override val subscriptions = AcquireFlag()

    override val analyticsScreen: AnalyticsScreen
        get() = AnalyticsScreen.MAP_TAB_TOP

    private val binding: MapFragmentMapTopBinding by viewBindingDelegate()
    private val viewModel: MapTopViewModel by viewModels()

    val sharedViewModel: NavigationSharedViewModel by activityViewModels()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.setMapState(viewModel)

        sharedViewModel.eventFlow(NavTab.MAP).collectWithOwner(viewLifecycleOwner, ::handleSharedEvent)
        viewModel.eventFlow.collectWithOwner(viewLifecycleOwner, ::handleViewModelEvent)
        viewModel.uiState.state.collectWithOwner(viewLifecycleOwner, ::handleUiState)
        // One chip per category, followed by the fallback category
        MapTopCategory.CategoryItem.allCategories
            .map { createCategoryView(it) }
            .plus(createCategoryView(MapTopCategory.FallbackCategory))
            .forEach { binding.chipGroup.addView(it) }
    }

    private fun createCategoryView(categoryType: MapTopCategory): View {
        val itemView = MapItemCategoryBinding.inflate(layoutInflater)

        val model = MapTopCategoryUiModel(categoryType.labelRes, categoryType.iconRes)
        itemView.viewModel = model
        itemView.root.setOnClickListener { closeWithNavigation(companion.actionMapToMapDetail(categoryType)) }

        return itemView.root
    }
}
