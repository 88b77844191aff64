/*
 * A starter setting with no fields of its own. The int constructor ignores its argument and passes
 * 0 to the superclass.
 */
package settings;

import com.sysazo.libra.setting.AbsLibraStarterSetting;

// 起動時の設定
public final class StarterSettingA extends AbsLibraStarterSetting {

    public StarterSettingA() {
    }

    public StarterSettingA(int unused) {
        super(0);
    }
}
