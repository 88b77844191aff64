/*
 * A starter setting with a timeout (default 300), a mode (default -1) and a type (default 0). The
 * copy constructor duplicates all three.
 */
package settings;

import androidx.annotation.NonNull;

import com.sysazo.libra.setting.AbsLibraStarterSetting;

public final class RouteSetting extends AbsLibraStarterSetting {

    public int timeout = 300;
    public int mode = -1;
    public int type = 0;

    public RouteSetting() {
    }

    public RouteSetting(@NonNull RouteSetting src) {
        super(0);
        this.timeout = src.timeout;
        this.mode = src.mode;
        this.type = src.type;
    }
}
