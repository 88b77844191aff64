package app.di3;

import androidx.lifecycle.ViewModel;

import com.lanretix.naviwalkplus.diagram.minoto.MinoToListViewModel;
import com.lanretix.naviwalkplus.uicommon.parameter.minoto.MinoToListInputArg;

/**
 * Builds MinoToListViewModel from its input alone, with no component dependencies.
 */
public final class MinoToViewModelFactory implements MinoToListViewModel.ViewModelAssistedFactory {
    @Override // com.lanretix.naviwalkplus.diagram.minoto.MinoToListViewModel.ViewModelAssistedFactory
    public final MinoToListViewModel create(MinoToListInputArg obj) {
        // The argument must be an MinoToListInputArg or null. Any other type throws
        // ClassCastException.
        return new MinoToListViewModel(obj);
    }
}
