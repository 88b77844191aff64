package app.diagram.sydelia2;

import com.lanretix.naviwalkplus.diagram.stopstationlist.tabitem.diagram.SydeLiaDiagramTabFragment;

/**
 * Injects the stop-station list's diagram tab fragment's fields (its view model factory).
 */
public interface SydeLiaEntryPoint {
    void injectSydeLiaDiagramTabFragment(SydeLiaDiagramTabFragment fragment);
}
