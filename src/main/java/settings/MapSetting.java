/*
 * Starter map-display settings made of on/off toggles plus a home location.
 */
package settings;

import androidx.annotation.NonNull;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.libra.setting.AbsLibraStarterSetting;

public final class MapSetting extends AbsLibraStarterSetting {

    public boolean showCompass = true;
    public boolean showScale = true;
    public boolean showTrafficLayer = true;
    public boolean rotateMap = false;
    public boolean tiltMap = false;
    public boolean followLocation = false;
    public final NTGeoLocation home = new NTGeoLocation(35.677795555556, 139.770115);
    public boolean showBuildings = false;

    public MapSetting() {
    }

    public MapSetting(@NonNull MapSetting src) {
        super(0);
        this.showCompass = src.showCompass;
        this.showScale = src.showScale;
        this.showTrafficLayer = src.showTrafficLayer;
        this.rotateMap = src.rotateMap;
        this.tiltMap = src.tiltMap;
        this.followLocation = src.followLocation;
        this.showBuildings = src.showBuildings;
        // Because home is final, the copy constructor calls set on this instance's own location
        // instead of reassigning the field.
        this.home.set(src.home);
    }

}
