/*
 * A starter setting holding one delay value, 1000 by default. The copy constructor duplicates it.
 */
package settings;

import androidx.annotation.NonNull;

import com.sysazo.libra.setting.AbsLibraStarterSetting;

public final class IntervalSetting extends AbsLibraStarterSetting {

    public int delayMs = 1000;

    public IntervalSetting() {
    }

    public IntervalSetting(@NonNull IntervalSetting src) {
        super(0);
        this.delayMs = src.delayMs;
    }
}
