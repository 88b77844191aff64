/*
 * A dynamic search setting with a radius (default 300) and a count (default 1). The copy
 * constructor duplicates both.
 */
package settings;

import androidx.annotation.NonNull;

import com.sysazo.libra.setting.AbsLibraDynamicSetting;

public final class SearchSetting extends AbsLibraDynamicSetting {

    public int radius = 300;
    public int count = 1;

    public SearchSetting() {
    }

    public SearchSetting(@NonNull SearchSetting src){
        super(0);
        this.radius = src.radius;
        this.count = src.count;
    }
}
