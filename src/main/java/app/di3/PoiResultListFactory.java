/*
 * Builds a PoiResultViewModel straight from the given list of PoiLabeledValue, with no component
 * dependencies; FactoryProvider returns it for index 25.
 */
package app.di3;

import com.lanretix.naviwalkplus.domainmodel.poi.PoiLabeledValue;
import com.lanretix.naviwalkplus.poi.result.PoiResultViewModel;

import java.util.List;

public final class PoiResultListFactory implements PoiResultViewModel.PoiResultViewModelFactory {
    @Override // com.lanretix.naviwalkplus.poi.result.PoiResultViewModel.PoiResultViewModelFactory
    public final PoiResultViewModel create(List<PoiLabeledValue> poisList) {
        return new PoiResultViewModel(poisList);
    }
}
