/*
 * HiltListFragment casts its generated component to this to inject MyStationListFragment.
 */
package app.mystation;

import com.lanretix.naviwalkplus.diagram.mystation.MyStationListFragment;

public interface ListFragmentInjector {
    void inject(MyStationListFragment myStationListFragment);
}
