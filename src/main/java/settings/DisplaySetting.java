/*
 * Dynamic display and route-avoidance settings: several on/off toggles plus a line width (default
 * 300) and a text size (default 200). The copy constructor duplicates every field.
 */
package settings;

import androidx.annotation.NonNull;

import com.sysazo.libra.setting.AbsLibraDynamicSetting;

public final class DisplaySetting extends AbsLibraDynamicSetting {

    public boolean avoidTolls;
    public boolean avoidHighways;
    public boolean showTraffic;
    public boolean showIcons;
    public boolean voiceEnabled;
    public boolean vibrate;
    public int lineWidth = 300;
    public int textSize = 200;
    public boolean nightMode;

    public DisplaySetting(){
        // These assignments run after the field initializers, so the values set here are the
        // effective defaults of a new instance. Keep them in step with the initializers.
        avoidTolls = false;
        avoidHighways = false;
        showTraffic = false;
        showIcons = false;
        voiceEnabled = false;
        vibrate = false;
        lineWidth = 300;
        textSize = 200;
        nightMode = false;
    }

    public DisplaySetting(@NonNull DisplaySetting src) {
        super(0);
        this.avoidTolls = src.avoidTolls;
        this.avoidHighways = src.avoidHighways;
        this.showTraffic = src.showTraffic;
        this.showIcons = src.showIcons;
        this.voiceEnabled = src.voiceEnabled;
        this.vibrate = src.vibrate;
        this.lineWidth = src.lineWidth;
        this.textSize = src.textSize;
        this.nightMode = src.nightMode;
    }

}
