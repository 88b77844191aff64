/*
 * Builds a SydeLiaCongestionTabViewModel from a SydeLiaTabItemInputArg alone, with no component or
 * activity dependencies; FactoryProvider returns it for index 12, which
 * SydeLiaCongestionTabFragment uses.
 */
package app.di3;

import com.lanretix.naviwalkplus.diagram.stopstationlist.tabitem.congestion.SydeLiaCongestionTabViewModel;
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.sydelia.SydeLiaTabItemInputArg;

public final class SydeLiaTabViewModelFactory implements SydeLiaCongestionTabViewModel.Factory {
    @Override // com.lanretix.naviwalkplus.diagram.stopstationlist.tabitem.congestion.SydeLiaCongestionTabViewModel.Factory
    public final SydeLiaCongestionTabViewModel create(SydeLiaTabItemInputArg obj) {
        return new SydeLiaCongestionTabViewModel(obj);
    }
}
