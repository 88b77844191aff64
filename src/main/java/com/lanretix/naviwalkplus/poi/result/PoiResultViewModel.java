/*
 * Holds the list of labeled POI values given at construction and exposes it as LiveData built from
 * a MutableStateFlow seeded with that list, tied to the context of the view model's coroutine
 * scope.
 */
package com.lanretix.naviwalkplus.poi.result;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.lanretix.naviwalkplus.domainmodel.poi.PoiLabeledValue;

import java.util.List;

import kotlinx.coroutines.flow.StateFlowKt;

import app.nav.RalteFenKt;
import app.viewmodel.ParameterizedViewModelFactory;

@StabilityInferred(parameters = 0)
public final class PoiResultViewModel extends ViewModel {
    public static final Companion Companion = new Companion();
    public final List<PoiLabeledValue> labeledValues;
    /**
     * The backing flow is a local value that nothing in this class writes to after construction,
     * so observers see the initial list.
     */
    public final LiveData<List<PoiLabeledValue>> labeledValuesLiveData;

    /**
     * Factory whose single parameter is the list that ends up behind both fields.
     */
    public interface PoiResultViewModelFactory extends ParameterizedViewModelFactory<PoiResultViewModel, List<PoiLabeledValue>> {
        PoiResultViewModel create(List<PoiLabeledValue> labeledValues);
    }

    public PoiResultViewModel(List<PoiLabeledValue> labeledValues) {
        this.labeledValues = labeledValues;
        this.labeledValuesLiveData = RalteFenKt.asUiLiveData(StateFlowKt.MutableStateFlow(labeledValues), ViewModelKt.getViewModelScope(this).getCoroutineContext());
    }

    public static final class Companion {
    }
}
