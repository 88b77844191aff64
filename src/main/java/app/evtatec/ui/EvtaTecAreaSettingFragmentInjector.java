/*
 * The injection method that the generated component is cast to when the area-setting fragment
 * attaches.
 */
package app.evtatec.ui;

import com.lanretix.naviwalkplus.route.evtatec.areasetting.EvtaTecAreaSettingFragment;

public interface EvtaTecAreaSettingFragmentInjector {
    void inject(EvtaTecAreaSettingFragment evtaTecAreaSettingFragment);
}
