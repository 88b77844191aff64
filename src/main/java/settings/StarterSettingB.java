/*
 * A starter setting without fields. The int constructor discards its argument and calls the
 * superclass with 0.
 */
package settings;

import com.sysazo.libra.setting.AbsLibraStarterSetting;

// 起動時の設定
public final class StarterSettingB extends AbsLibraStarterSetting {

    public StarterSettingB() {
    }

    public StarterSettingB(int unused) {
        super(0);
    }
}
