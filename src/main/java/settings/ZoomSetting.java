/*
 * A dynamic zoom range with a minimum of 50 and a maximum of 100. The copy constructor duplicates
 * both bounds.
 */
package settings;

import androidx.annotation.NonNull;

import com.sysazo.libra.setting.AbsLibraDynamicSetting;

public final class ZoomSetting extends AbsLibraDynamicSetting {

    public int minZoom = 50;
    public int maxZoom = 100;

    public ZoomSetting() {
    }

    public ZoomSetting(@NonNull ZoomSetting src) {
        super(0);
        this.minZoom = src.minZoom;
        this.maxZoom = src.maxZoom;
    }
}
