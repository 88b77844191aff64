/*
 * A dynamic setting with no fields of its own. The int constructor ignores its argument and passes
 * 0 to the superclass.
 */
package settings;

import com.sysazo.libra.setting.AbsLibraDynamicSetting;

// 動的な設定
public final class DynamicSettingA extends AbsLibraDynamicSetting {

    public DynamicSettingA() {
    }

    public DynamicSettingA(int unused) {
        super(0);
    }
}
