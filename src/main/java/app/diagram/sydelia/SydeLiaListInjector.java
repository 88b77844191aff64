/*
 * Declares the call that HiltBaseFragment's onAttach uses to inject a SydeLiaListFragment.
 */
package app.diagram.sydelia;

import com.lanretix.naviwalkplus.diagram.stopstationlist.SydeLiaListFragment;

public interface SydeLiaListInjector {
    void injectSydeLiaListFragment(SydeLiaListFragment fragment);
}
