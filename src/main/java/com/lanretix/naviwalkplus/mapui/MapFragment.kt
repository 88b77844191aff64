package com.lanretix.naviwalkplus.mapui

import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import flows.collectWithOwner
import app.flow5.MapOperator
import app.map.MapManagerContext
import app.map.core.CameraMover
import app.map.core.ControllerCallback
import map.overlay2.CopyrightUpdater
import app.mapconfig.MapPreset
import app.map3.LocationMode
import app.flow3.FlowWrapper
import app.mapui.coroutine.MapEventsObserver
import app.mapui.coroutine.MapSettingsMapper
import app.mapui.coroutine.PairConstructorReference
import app.mapui.coroutine.BaseMapFragment
import app.mapui.coroutine.MapViewModel
import app.mapui.coroutine.PositioningResultObserver
import app.mapui.coroutine.ScrollCursorSettingAction
import app.mapui.coroutine.TextSizeAction
import app.ui.binding.StateBinding
import app.ui.binding2.MapuiFragmentMapBinding
import flow.mapping.LocationSettingViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ui.binding.viewBindingDelegate

class MapFragment : BaseMapFragment(R.layout.mapui_fragment_map) {
    private val binding: MapuiFragmentMapBinding by viewBindingDelegate()

    val mapViewModel: MapViewModel by viewModels()
    /**
     * Obtained with activityViewModels, so this instance is scoped to the host activity and shared
     * with other fragments of that activity.
     */
    val sharedViewModel: LocationSettingViewModel by activityViewModels()

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the map layout and the overlay so the map layout can be added to a new
        // container on the next onViewCreated.
        binding.mapContainer.removeAllViews()
    }

    override fun onPause() {
        super.onPause()
        // Launched in viewModelScope rather than a fragment scope, so the work is not cancelled as
        // the fragment's lifecycle moves on; that scope lasts until the view model is cleared.
        mapViewModel.viewModelScope.launch { mapViewModel.onPause() }
    }

    override fun onResume() {
        super.onResume()
        mapViewModel.viewModelScope.launch { mapViewModel.onResume() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mapViewModel.sharedState.collectWithOwner(viewLifecycleOwner) {
        }

        mapViewModel.positioningFlow.collectWithOwner(viewLifecycleOwner) {
        }

        val mapContainer = binding.mapContainer
        // Throws ClassCastException if the view model's dependencies are not a MapOperator.
        val mapOperator = mapViewModel.dependencies as MapOperator
        val zoom = MapPreset.INITIAL_MAP.zoomLevel

        mapOperator.mapViewCore.let {
            // Observes the fragment lifecycle, not the view lifecycle, so the map core keeps
            // receiving events across view recreation.
            lifecycle.addObserver(it)

            // The map layout may still be attached to a previous container.
            (it.mapBaseLayout.parent as? ViewGroup)?.removeView(it.mapBaseLayout)
            mapContainer.addView(it.mapBaseLayout)
            val inflater = LayoutInflater.from(mapContainer.context)
            // Inflated with a null parent and no attach, so its layout params come from the
            // FrameLayout params built below when it is added.
            val binding = StateBinding.inflate(inflater, null, false).apply {
                lifecycleOwner = viewLifecycleOwner
                state = it.accessCallbacks
            }
            val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.END or Gravity.BOTTOM
            }

            // Added after the map layout, so the FrameLayout draws it above the map.
            mapContainer.addView(binding.root, layoutParams)

            val mapCore = it.map.mapController
            // The copyright updater must be registered; if it is missing or of another type, the
            // cast on the next line throws.
            mapCore.stateListener = CameraMover.ResultListener { lines -> it.accessCallbacks.publishLines(lines) }
            (mapCore.mapComponents.mapContext.fragments[MapManagerContext.mapFragmentTag] as CopyrightUpdater).copyrightListener = ControllerCallback(mapCore)
            it.view = binding.root

            // Show the map at the initial zoom level.
            val map = it.map
            val core = map.mapController
            // The camera reset and zoom happen between lockMap and unlockMap; the zoom level is
            // converted to a scale through the current camera state before it is applied.
            core.lockMap()
            map.resetCamera()
            core.setZoom(core.cameraState.toScale(zoom.toFloat()), null, false)
            core.unlockMap()
        }

        // Samples from the primary positioning source use the default timeout; each goes to the
        // observer, and collection stops when the view is destroyed.
        mapViewModel.positioningOperator.primary
            .createSampleFlow(MapViewModel.defaultTimeout)
            .onEach(PositioningResultObserver(mapViewModel))
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // combine emits only after both the scroll cursor setting and the location mode have
        // emitted once, then on every change of either; the cursor shows while the setting is on
        // and the map is scrolled, and distinctUntilChanged drops values equal to the last one.
        val mapSettingUseCase = mapViewModel.mapSettingUseCase
        // Needed for the unchecked cast of the route flow to Flow<LocationMode>.
        @Suppress("UNCHECKED_CAST")
        val scrollCursorStates = combine(
            mapSettingUseCase.getFirst().observeScrollCursorVisible(),
            mapOperator.mapRepository.routeFlow() as Flow<LocationMode>,
            PairConstructorReference.PAIR_FACTORY
        )
        // The flow builder hands its own collector to MapSettingsMapper, which receives each
        // combined pair and emits the Boolean cursor state.
        flow<Boolean> { scrollCursorStates.collect(MapSettingsMapper(this)) }
            .distinctUntilChanged()
            .onEach(ScrollCursorSettingAction(mapViewModel))
            .launchIn(viewLifecycleOwner.lifecycleScope)
        // Text size changes are applied through the view model for as long as the view exists.
        mapSettingUseCase.getFirst().observeTextSize()
            .onEach(TextSizeAction(mapViewModel))
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // The three event sources (map touches, annotation and map spot clicks) are interleaved
        // and handled in arrival order.
        @Suppress("UNCHECKED_CAST")
        merge(
            mapOperator.observeMapPoiClick().filterNotNull() as Flow<Parcelable>,
            FlowWrapper(mapOperator.mapEventRepository.walkFlow(), 2) as Flow<Parcelable>
        )
            .onEach(MapEventsObserver(mapViewModel))
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
