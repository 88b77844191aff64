/*
 * Holds the current train fare selection for TrainRouteFareFragment in a state flow seeded with
 * the constructor argument. The companion supplies the factory lookup, and AssistedFactory is the
 * injected type that builds an instance from a TrainFareSelection.
 */
package com.lanretix.naviwalkplus.route.routedetail.fare.train

import androidx.lifecycle.ViewModel
import app.viewmodel.ParameterizedViewModelFactory
import app.viewmodel.ViewModelFactoryProvider
import com.lanretix.naviwalkplus.uicommon.parameter.route.TrainFareSelection
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class TrainRouteFareViewModel(selection: TrainFareSelection) : ViewModel() {

    companion object : ViewModelFactoryProvider<AssistedFactory, TrainFareSelection>

    interface AssistedFactory : ParameterizedViewModelFactory<TrainRouteFareViewModel, TrainFareSelection>

    val selectionState = MutableStateFlow(selection)

    /**
     * This is a read-only view of selectionState; updates go through selectionState, and a value
     * equal to the current one is not emitted.
     */
    val selectionFlow: StateFlow<TrainFareSelection> = selectionState
}
