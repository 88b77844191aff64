/*
 * An empty starter setting. Its int constructor ignores the value given and passes 0 to the
 * superclass.
 */
package settings;

import com.sysazo.libra.setting.AbsLibraStarterSetting;

// 起動時の設定
public final class StarterSettingC extends AbsLibraStarterSetting {

    public StarterSettingC() {
    }

    public StarterSettingC(int unused) {
        super(0);
    }
}
