package app.di3;

import com.lanretix.naviwalkplus.diagram.drabera.DrabeRaViewModel;
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.DrabeRaInputArg;

/**
 * Builds DrabeRaViewModel from its input alone, with no component dependencies.
 */
public final class DrabeRaViewModelFactory implements DrabeRaViewModel.AssistedFactory {
    @Override // com.lanretix.naviwalkplus.diagram.drabera.DrabeRaViewModel.AssistedFactory
    public final DrabeRaViewModel create(DrabeRaInputArg obj) {
        return new DrabeRaViewModel(obj);
    }
}
