package app.di3;

import androidx.lifecycle.ViewModel;

import com.lanretix.naviwalkplus.diagram.stopstationlist.tabitem.congestion.SydeLiaCongestionTabViewModel;
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.sydelia.SydeLiaTabItemInputArg;

/**
 * Builds the congestion tab view model from the stop-station tab item input, the same input type
 * that the diagram tab's view model takes.
 */
public final class SydeLiaTabViewModelFactory implements SydeLiaCongestionTabViewModel.SydeLiaCongestionTabViewModelFactory {
    @Override // com.lanretix.naviwalkplus.diagram.stopstationlist.tabitem.congestion.SydeLiaCongestionTabViewModel.SydeLiaCongestionTabViewModelFactory
    public final ViewModel create(Object obj) {
        // The argument must be a SydeLiaTabItemInputArg or null. Any other type throws
        // ClassCastException.
        return new SydeLiaCongestionTabViewModel((SydeLiaTabItemInputArg) obj);
    }
}
