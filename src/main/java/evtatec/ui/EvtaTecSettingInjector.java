/*
 * Injector contract: the setting fragment base calls inject with itself, once per instance, on its
 * first attach.
 */
package evtatec.ui;

import com.lanretix.naviwalkplus.route.evtatec.setting.EvtaTecSettingFragment;

public interface EvtaTecSettingInjector {
    void inject(EvtaTecSettingFragment evtaTecSettingFragment);
}
