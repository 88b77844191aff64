/*
 * Hosts a swipeable pager of POI search results over a map, and ties view-model flows and LiveData
 * to handlers for the lifetime of the fragment's view. onViewCreated binds the container view
 * model and subscribes the handlers. It then listens for results returned through the back stack
 * entry's saved state and installs the pager adapter. Finally it restores a saved item state, or
 * redraws a cached list, or starts a search chosen by the parameter type. restorePagerLayout and
 * collapsePager switch the pager between a fixed-height strip and a layout stretched to the
 * container's top, and turn swipe input on or off.
 */
package com.lanretix.naviwalkplus.poi.result

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.children
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.handlers.CallbackDispatcher
import app.handlers.FragmentEventRouter
import app.handlers.UiCallbackHandler
import app.handlers.UiEventHandler
import app.map.MapPaddingPreset
import app.nav.PageSelectRunnable
import app.navigation.sharedflow.ActionNavigator
import app.navigation.sharedflow.FragmentResultSender
import app.navigation2.ActionFunction
import app.poi.model.PoiItem
import app.poi.detail.PoiPageChangeCallback
import app.poi.detail.PoiResultActions
import app.poi.detail.PoiResultContainerFragmentArgs
import app.poi.detail.PoiResultContainerFragmentBase
import app.poi.detail.PoiResultRestoreAction
import app.poi.detail.PoiResultTouchListener
import app.poi.detail.PositioningInitCoroutine
import app.poi.detail.RestoreStateCallback
import app.poi.detail.searchCurrentLocationPoi
import app.poi.detail.searchPoi
import app.poi.detail.SearchPoiByCoordinateCoroutine
import app.poi.detail.SearchPoiCoroutine
import app.route.actions.SearchConditionEventHandler
import app.routesummary.RouteScreenActionHandler
import app.toolbar.LoadingState
import app.ui.callbacks.ActionLambda2
import app.ui.callbacks.FragmentEventHandler
import app.ui.callbacks.NavigationActionHandler
import app.ui.callbacks.SettingsActionLambda
import app.ui.callbacks.UiEventHandler2
import analytics.model.AnalyticsScreen
import analytics.model.AnalyticsEvent
import com.lanretix.naviwalkplus.poi.R
import app.databinding.PoiResultFragmentBinding
import com.lanretix.naviwalkplus.uicommon.parameter.PoiResultParameter
import com.lanretix.naviwalkplus.uicommon.parameter.navresult.resultvalue.PoiMapResultListResultValue
import flows.collectWithOwner
import dagger.hilt.android.AndroidEntryPoint
import flow.mapping.LocationSettingViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import screen.BottomInsetMode
import screen.InsetsAdjustable
import ui.binding.viewBindingDelegate

@AndroidEntryPoint
class PoiResultContainerFragment : PoiResultContainerFragmentBase(R.layout.poi_fragment_poi_result), ActionNavigator<PoiResultDirections2.Companion>, LoadingState, InsetsAdjustable {
    private val navArgs: PoiResultContainerFragmentArgs by navArgs<PoiResultContainerFragmentArgs>()
    @Inject lateinit var viewModelFactory: PoiResultContainerViewModel.PoiResultContainerArgs
    val binding: PoiResultFragmentBinding by viewBindingDelegate()

    /**
     * Backs isLoading; setLoading writes it directly, so the value is whatever was last passed in,
     * starting at true.
     */
    var isEnabled: Boolean = true
    override val isLoading: Boolean
        get() = isEnabled

    override fun setLoading(loading: Boolean) {
        isEnabled = loading
    }

    override val bottomInsetMode = BottomInsetMode.DEFAULT
    override val input: PoiResultDirections2.Companion = PoiResultDirections2.Companion

    /**
     * Built lazily on first access from the injected factory and the navigation argument's result
     * parameter, so the nav args must be readable by then; scoped to this fragment, so it outlives
     * view re-creation.
     */
    val viewModel: PoiResultContainerViewModel by viewModels {
        PoiResultContainerViewModel.createFragmentFactory(
            this,
            viewModelFactory,
            navArgs.poiResultParameter
        )
    }
    val resultViewModel: PoiResultSharedViewModel by viewModels()
    var resultItemFragment: PoiResultItemFragment? = null
    /**
     * Shared with the activity, so its results flow is the same instance across this fragment's
     * view re-creations.
     */
    val mapViewModel: LocationSettingViewModel by activityViewModels()

    override fun onDestroyView() {
        super.onDestroyView()
        // Resets the camera offset held by the view model's map position use case once the view is
        // torn down.
        viewModel.mapPositionUseCase.first.resetCameraOffset()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setResult(viewModel)
        val pager = binding.pager

        // Each new selected index is handed to a freshly built handler together with the pager.
        viewModel.selectedPoiIndex.observe(viewLifecycleOwner) { SearchConditionEventHandler(pager, 6)(it) }


        // Every collector and observer below is bound to viewLifecycleOwner, so it is cancelled
        // when the view is destroyed and registered again on the next onViewCreated.
        resultViewModel.transitionFlow.collectWithOwner(
            owner = viewLifecycleOwner,
            action = ActionFunction(2, this, pager)
        )

        resultViewModel.transitionProgressFlow.collectWithOwner(
            owner = viewLifecycleOwner,
            action = SettingsActionLambda(this, 5)
        )

        resultViewModel.itemDetailFlow.collectWithOwner(
            owner = viewLifecycleOwner,
            action = FragmentEventHandler(this, 7)
        )


        mapViewModel.results.collectWithOwner(
            owner = viewLifecycleOwner,
            action = UiEventHandler2(this, 8)
        )

        viewModel.resultParameterFlow.collectWithOwner(
            owner = viewLifecycleOwner,
            action = ActionLambda2(this, 7)
        )

        viewModel.stateHolder.eventChannelAlias.collectWithOwner(
            owner = viewLifecycleOwner,
            action = NavigationActionHandler(this, 8)
        )

        viewModel.routeEvents.collectWithOwner(
            owner = viewLifecycleOwner,
            action = app.handlers.NavigationActionHandler(this, 7)
        )

        viewModel.detailEvents.collectWithOwner(
            owner = viewLifecycleOwner,
            action = app.handlers.FragmentEventHandler(this, 4)
        )

        viewModel.mapZoomEvents.collectWithOwner(
            owner = viewLifecycleOwner,
            action = FragmentEventRouter(this, 7)
        )

        viewModel.backEvents.collectWithOwner(
            owner = viewLifecycleOwner,
            action = UiCallbackHandler(this, 7)
        )

        // Results handed back by other destinations through the current back stack entry
        val mapResultKey = FragmentResultSender.keyOf(PoiMapResultListResultValue::class)
        // The entry can be null, in which case no returned map result is observed.
        val mapResultHandle = findNavController().currentBackStackEntry?.savedStateHandle
        if (mapResultHandle != null) {
            // The observer receives the handle and key along with each returned value.
            mapResultHandle.getLiveData<PoiMapResultListResultValue>(mapResultKey)
                .observe(viewLifecycleOwner, PoiResultRestoreAction(mapResultHandle, mapResultKey, this, 0))
        }
        val navResultKey = FragmentResultSender.resultKey(PoiItem::class)
        val navResultHandle = findNavController().currentBackStackEntry?.savedStateHandle
        if (navResultHandle != null) {
            navResultHandle.getLiveData<PoiItem>(navResultKey)
                .observe(viewLifecycleOwner, RestoreStateCallback(navResultHandle, navResultKey, this))
        }

        viewModel.mapMoveEvents.collectWithOwner(
            owner = viewLifecycleOwner,
            action = CallbackDispatcher(this, 4)
        )

        // A null LiveData value counts as not loading.
        viewModel.isLoadingLiveData.observe(viewLifecycleOwner) { setLoading(it == true) }

        showProgress()

        val adapter = PoiResultItemPagerAdapter(this)
        pager.adapter = adapter
        pager.registerOnPageChangeCallback(PoiPageChangeCallback(this, adapter, pager))
        // ViewPager2 keeps its pages in an internal RecyclerView child; the touch listener goes on
        // that child, and nothing is attached if none is found.
        pager.children.find { it is RecyclerView }?.let {
            (it as? RecyclerView)?.setOnTouchListener(PoiResultTouchListener(this))
        }
        viewModel.poiListAndLocation.observe(
            viewLifecycleOwner,
            PoiResultActions(this, adapter, 0, pager)
        )
        val state = viewModel.savedItemRestoreState
        // Posting runs the page selection on a later main-thread pass, after the adapter set above
        // and the pending layout.
        pager.post(PageSelectRunnable(pager, state.targetPage))
        // When an item state is being restored, the pager is collapsed and the saved transition
        // progress reapplied; otherwise progress is reset to 0 further down.
        if (state.needsToRestoreItemState) {
            collapsePager(pager)
            viewModel.setItemTransitionProgress(state.itemTransitionProgress)
        }
        // Stores the restore state only if none is stored yet, so a state already published, for
        // example before the view was re-created, is kept.
        resultViewModel.restoreFlow.compareAndSet(expect = null, update = state)

        if (viewModel.isLoadingLiveData.value == true) {
            binding.fab.show()
        }

        // Padding must be stored before the cached-list branch below, which passes
        // viewModel.poiMapPadding to showPois.
        val mapPadding = MapPaddingPreset.POI_RESULT_MAP.toMapPadding(view.resources)
        viewModel.poiMapPadding = mapPadding
        if (!state.needsToRestoreItemState) {
            viewModel.setItemTransitionProgress(0.0f)
        }

        val parameter = viewModel.poiResultParameter
        // If the parameter carries a center POI, it is focused on the map before any list is shown
        // or searched.
        parameter.centerPoi?.let { poi ->
            viewModel.poiSearchUseCase.secondary().focusPoi(poi)
        }
        val cache = viewModel.poiListState.value
        // A cached list means the search already ran, for example before the view was re-created,
        // so the POIs are redrawn from the first element of the cached pair instead of searching
        // again.
        if (cache != null) {
            viewModel.poiSearchUseCase.secondary().showPois(cache.first, viewModel.poiMapPadding)
        } else {
            // With no cache, the search is chosen by parameter type: current location, a
            // coordinate, a category or free word around the center POI, or single-POI
            // positioning. Launching in viewModelScope lets the search finish even if the view is
            // destroyed meanwhile.
            when (parameter) {
                is PoiResultParameter.CurrentLocation -> {
                    viewModel.viewModelScope.launch { viewModel.searchCurrentLocationPoi() }
                }
                is PoiResultParameter.Location -> {
                    viewModel.viewModelScope.launch { SearchPoiByCoordinateCoroutine(viewModel, parameter.coordinate)() }
                }
                is PoiResultParameter.Category -> {
                    viewModel.viewModelScope.launch { SearchPoiCoroutine(viewModel, parameter.centerPoi, parameter.categoryItem)() }
                }
                is PoiResultParameter.FreeWord -> {
                    viewModel.viewModelScope.launch { viewModel.searchPoi(parameter.centerPoi, parameter.query) }
                }
                is PoiResultParameter.SinglePoi -> {
                    viewModel.viewModelScope.launch(block = with(viewModel) { PositioningInitCoroutine })
                }
            }
        }
        // Exactly one screen event is logged per view creation: the detail screen when an item
        // state is restored, the search-result screen otherwise.
        val collapse = viewModel.savedItemRestoreState.needsToRestoreItemState
        if (!collapse) {
            viewModel.onResult(AnalyticsEvent.Screen(AnalyticsScreen.POI_SEARCH_RESULT))
        }

        // The item's transition events; transitionFlow is collected above and below, each time with a
        // different handler.
        resultViewModel.transitionFlow.collectWithOwner(
            owner = viewLifecycleOwner,
            action = RouteScreenActionHandler(this, 7)
        )
        if (collapse) {
            viewModel.onResult(AnalyticsEvent.Screen(AnalyticsScreen.POI_DETAIL))
        }

        resultViewModel.transitionFlow.collectWithOwner(
            owner = viewLifecycleOwner,
            action = UiEventHandler(this, 9)
        )
    }

    /**
     * Undoes collapsePager: re-enables swiping, drops the top constraint, restores the fixed item
     * height, then shows progress.
     */
    fun restorePagerLayout(pager: ViewPager2) {
        pager.isUserInputEnabled = true

        val constraintSet = ConstraintSet()
        binding.container.let {
            constraintSet.clone(it)

            // Without the top constraint the pager is placed only by its remaining constraints, so
            // the fixed height set below decides its size.
            constraintSet.clear(pager.id, ConstraintSet.TOP)
            constraintSet.applyTo(it)
        }
        pager.layoutParams.let {
            it.height = resources.getDimensionPixelSize(R.dimen.poi_item_height)
            // Reassigning layoutParams requests a new layout so the height change takes effect.
            pager.layoutParams = it
        }

        showProgress()
    }

    /**
     * Swiping is disabled so the current page can't change while the pager is stretched, and
     * progress is hidden at the end.
     */
    fun collapsePager(pager: ViewPager2) {
        pager.isUserInputEnabled = false

        pager.layoutParams.let {
            // In a ConstraintLayout a height of 0 means match constraints, so once the top is
            // connected below, the pager spans from the container's top to its bottom constraint.
            it.height = 0
            pager.layoutParams = it
        }
        val constraintSet = ConstraintSet()
        binding.container.let {
            constraintSet.clone(it)

            constraintSet.connect(pager.id, ConstraintSet.TOP, it.id, ConstraintSet.TOP)
            constraintSet.applyTo(it)
        }
        hideProgress()
    }
}
