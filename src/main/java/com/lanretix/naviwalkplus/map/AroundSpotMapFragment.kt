package com.lanretix.naviwalkplus.map

import analytics.model.AnalyticsScreen
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import com.lanretix.naviwalkplus.map.databinding.MapFragmentAroundSpotBinding
import com.lanretix.naviwalkplus.map.databinding.MapItemCategoryChipBinding
import flows.collectWithOwner
import javax.inject.Inject
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.launch
import app.map.ui.AroundSpotClickListener
import app.map.ui.AroundSpotMapArgs
import mapui.BaseMapFragment
import app.mystation.FragmentActionLambda
import app.navigation.NavTab
import app.poicategory.MapTopCategory
import app.poicategory.MapTopCategoryUiModel
import app.route.actions.ValdeVanNavLambda
import app.routesummary.UiActionCallback
import app.navigation.sharedflow.ActionNavigator
import app.navigation.sharedflow.NavigationSharedViewModel
import app.state.AcquireFlag
import app.state.StateHost
import screen.BottomInsetMode
import screen.InsetsAdjustable
import ui.binding.viewBindingDelegate

class AroundSpotMapFragment : BaseMapFragment(R.layout.map_controls), InsetsAdjustable, ActionNavigator<MapDirections.Companion>, StateHost {

    @Inject
    lateinit var factory: AroundSpotMapViewModel.AroundSpotMapViewModelFactoryContract

    private val stateKey = MapDirections.Companion

    private val mapState = AcquireFlag()

    val binding: MapFragmentAroundSpotBinding by viewBindingDelegate()

    private val mapViewModel by activityViewModels<NavigationSharedViewModel>()

    val navArgs by navArgs<AroundSpotMapArgs>()

    /**
     * The ViewModel is created lazily on first access, which reads navArgs. Touching it before the
     * fragment's arguments are set fails.
     */
    val spotViewModel by viewModels<AroundSpotMapViewModel> {
        AroundSpotMapViewModel.createFactory(
            factory,
            navArgs.inputArg
        )
    }

    private val pageType = BottomInsetMode.DEFAULT

    override fun getGuard() = mapState

    override val bottomInsetMode: BottomInsetMode get() = pageType

    override fun createController(): AnalyticsScreen = AnalyticsScreen.AROUND_SPOT_MAP

    override val input: MapDirections.Companion get() = stateKey

    /**
     * This must undo the three hide calls in onViewCreated. Keep both lists in step when adding
     * map features.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // MapFragment破棄時にスクロール、ランドマーク、3Dビルの表示をtrueに戻す
        spotViewModel.mapTouchEventUseCase.first().apply {
            setVisibleLandmark(true)
            setVisibleScroll(true)
            setVisibleBuilding3d(true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.map = spotViewModel

        // The shared ViewModel is activity-scoped, so only actions for NavTab.MAP are collected,
        // and only while the view exists.
        mapViewModel.tabFlow(NavTab.MAP)
            .collectWithOwner(viewLifecycleOwner, UiActionCallback(this, 4))

        spotViewModel.state.collectWithOwner(
            viewLifecycleOwner,
            ValdeVanNavLambda(this, 3)
        )

        spotViewModel.subscriptions.eventChannel
            .collectWithOwner(viewLifecycleOwner, FragmentActionLambda(this, 3))

        binding.chipGroup.run {
            val chips = MapTopCategory.CategoryItem.defaultItems().map { createCategoryView(it) }
            // The fallback category is added after every CategoryItem2 chip, so it is always the
            // last chip in the group.
            listOf(*chips.toTypedArray(), createCategoryView(MapTopCategory.FallbackCategory.DEFAULT)).forEach { addView(it) }
        }

        spotViewModel.poiSearchUseCase.primary().focusPoi(spotViewModel.input.centerPoi)
        // MapFragment生成時にスクロール、ランドマーク、3Dビルの表示をfalseに変更する
        spotViewModel.mapTouchEventUseCase.first().apply {
            setVisibleLandmark(false)
            setVisibleScroll(false)
            setVisibleBuilding3d(false)
        }
        spotViewModel.run {
            // This runs in the ViewModel's scope, not the view's, so it is not cancelled when the
            // view is destroyed. It starts again on every view recreation.
            viewModelScope.launch {
                showTutorialIfNeeded()
            }
        }
    }

    private fun createCategoryView(categoryType: MapTopCategory): View {
        // This is inflated without a parent, so the item's root layout params are ignored. The
        // chip group applies its own defaults on addView.
        val listItemBinding =
            MapItemCategoryChipBinding.inflate(layoutInflater).apply {
                viewModel =
                    MapTopCategoryUiModel(
                        labelRes = categoryType.labelRes,
                        iconRes = categoryType.iconRes
                    )
                root.setOnClickListener(AroundSpotClickListener(this@AroundSpotMapFragment, categoryType))
            }

        return listItemBinding.root
    }

    companion object {
        private val alarmOptionValue = 1.seconds
    }
}
