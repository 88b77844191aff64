/*
 * Builds the map tab's top screen. On view creation it binds its fragment-scoped MapTopViewModel
 * to the layout. It then collects three flows, each into a handler that holds this fragment: the
 * activity-wide tab flow for the map tab, the view model's events, and the map controller's
 * non-null channel events. Finally it fills the chip group with a clickable chip for each default
 * category, plus the fallback chip. Every collection is tied to viewLifecycleOwner, so it follows
 * the view rather than the fragment instance.
 */
package com.lanretix.naviwalkplus.map

import analytics.model.AnalyticsScreen
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import ui.binding.viewBindingDelegate
import app.databinding3.MapSettingsBinding
import com.lanretix.naviwalkplus.map.databinding.MapItemCategoryChipBinding
import flows.collectWithOwner
import kotlinx.coroutines.flow.filterNotNull
import mapui.BaseMapTopFragment
import app.navigation.sharedflow.ActionNavigator
import app.navigation.sharedflow.NavigationSharedViewModel
import app.poicategory.MapTopCategory
import app.poicategory.MapTopCategoryUiModel
import app.state.AcquireFlag
import app.state.StateHost
import app.map.ui.ClickListener
import app.navigation.NavTab
import app.ui.callbacks.ActionHandler2
import app.ui.callbacks.FragmentEventLambda
import app.ui.callbacks.NavigationActionHandler2
import screen.BottomInsetMode
import screen.InsetsAdjustable

class MapTopFragment :
    BaseMapTopFragment(R.layout.map_fragment_map_top),
    InsetsAdjustable,
    ActionNavigator<MapFragmentDirections.Companion>,
    StateHost {

    override val input = MapFragmentDirections

    override val bottomInsetMode = BottomInsetMode.DEFAULT

    /**
     * Returned from getGuard for StateHost; a single instance is kept for the whole life of the
     * fragment.
     */
    private val subscriptions = AcquireFlag()

    override fun getGuard() = subscriptions

    override fun createController(): AnalyticsScreen = AnalyticsScreen.MAP_TAB_TOP

    private val binding: MapSettingsBinding by viewBindingDelegate()
    val mapTopViewModel: MapTopViewModel by viewModels()

    /**
     * Scoped to the activity, so every fragment in that activity that requests it gets the same
     * instance and the same tab flow.
     */
    val sharedViewModel: NavigationSharedViewModel by activityViewModels()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.setMapState(mapTopViewModel)

        sharedViewModel.tabFlow(NavTab.MAP).collectWithOwner(viewLifecycleOwner, FragmentEventLambda(this, 8))
        mapTopViewModel.eventFlow.collectWithOwner(viewLifecycleOwner, NavigationActionHandler2(this, 7))
        // The setting button sends Unit on the map controller's channel: the settings open.
        mapTopViewModel.mapController.eventChannel.filterNotNull().collectWithOwner(viewLifecycleOwner, ActionHandler2(this, 7))
        // One chip per category, followed by the fallback category
        MapTopCategory.CategoryItem.defaultItems()
            .map { createCategoryView(it) }
            .plus(createCategoryView(MapTopCategory.FallbackCategory.DEFAULT))
            .forEach { binding.chipGroup.addView(it) }
    }

    private fun createCategoryView(categoryType: MapTopCategory): View {
        // Inflated without a parent; onViewCreated adds the returned root to the chip group.
        val itemView = MapItemCategoryChipBinding.inflate(layoutInflater)

        val model = MapTopCategoryUiModel(categoryType.labelRes, categoryType.iconRes)
        itemView.viewModel = model
        // Each chip gets its own listener that holds its category, so clicks on different chips
        // stay distinct.
        itemView.root.setOnClickListener(ClickListener(0, this, categoryType))

        return itemView.root
    }
}
