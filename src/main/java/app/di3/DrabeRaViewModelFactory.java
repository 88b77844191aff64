package app.di3;

import androidx.lifecycle.ViewModel;

import com.lanretix.naviwalkplus.diagram.drabera.DrabeRaViewModel;
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.DrabeRaInputArg;

/**
 * Builds DrabeRaViewModel from its input alone, with no component dependencies.
 */
public final class DrabeRaViewModelFactory implements DrabeRaViewModel.AssistedFactory {
    @Override // com.lanretix.naviwalkplus.diagram.drabera.DrabeRaViewModel.AssistedFactory
    public final ViewModel create(Object obj) {
        // The argument must be a DrabeRaInputArg or null. Any other type throws
        // ClassCastException.
        return new DrabeRaViewModel((DrabeRaInputArg) obj);
    }
}
