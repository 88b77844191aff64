/*
 * HiltLineSelectFragment casts its generated component to this to inject
 * MyStationLineSelectFragment.
 */
package app.mystation;

import com.lanretix.naviwalkplus.diagram.mystation.MyStationLineSelectFragment;

public interface LineSelectFragmentInjector {
    void inject(MyStationLineSelectFragment myStationLineSelectFragment);
}
