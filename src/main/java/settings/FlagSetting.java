/*
 * A single flag, true by default. The copy constructor takes the source's value.
 */
package settings;

import androidx.annotation.NonNull;

import com.sysazo.libra.setting.AbsLibraDynamicSetting;

// 汎用的なフラグ設定
public final class FlagSetting extends AbsLibraDynamicSetting {

    public boolean enabled = true;

    public FlagSetting() {
    }

    public FlagSetting(@NonNull FlagSetting src) {
        super(0);
        this.enabled = src.enabled;
    }
}
