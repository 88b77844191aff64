/*
 * Holds one set of tuning switches for route guidance as plain public fields with defaults, plus a
 * copy constructor that duplicates them one by one. Every field is a primitive, so a copy shares
 * no state with its source and later writes to either side do not reach the other.
 */
package settings;

import androidx.annotation.NonNull;

import com.sysazo.libra.setting.AbsLibraDynamicSetting;

// 動的な設定: which guide phrases (by phrase number) the navigation speaks, velocity tuning,
// three navigation parameters, voice guidance and deferred audio-focus updates.
public final class DynamicRouteSetting extends AbsLibraDynamicSetting {

    /**
     * Each phrase flag starts true, so a new instance allows every listed phrase until a field is
     * cleared; phrase numbers that have no field here have no switch in this class.
     */
    public boolean guidePhrase301Enabled = true;
    public boolean guidePhrase302Enabled = true;
    public boolean guidePhrase303Enabled = true;
    public boolean guidePhrase304Enabled = true;
    public boolean guidePhrase305Enabled = true;
    public boolean guidePhrase306Enabled = true;
    public boolean guidePhrase307Enabled = true;
    public boolean guidePhrase310Enabled = true;
    public boolean guidePhrase311Enabled = true;
    public boolean guidePhrase312Enabled = true;
    public boolean guidePhrase401Enabled = true;
    public boolean guidePhrase402Enabled = true;
    public boolean guidePhrase403Enabled = true;
    public boolean guidePhrase404Enabled = true;
    public boolean guidePhrase405Enabled = true;
    public boolean guidePhrase406Enabled = true;
    public boolean guidePhrase407Enabled = true;
    public boolean guidePhrase408Enabled = true;
    public boolean guidePhrase409Enabled = true;
    public boolean guidePhrase410Enabled = true;
    public boolean guidePhrase412Enabled = true;
    public boolean guidePhrase413Enabled = true;
    public boolean guidePhrase414Enabled = true;
    public boolean guidePhrase415Enabled = true;
    public boolean guidePhrase416Enabled = true;
    public boolean guidePhrase417Enabled = true;
    public boolean guidePhrase418Enabled = true;
    public boolean guidePhrase419Enabled = true;
    public boolean guidePhrase420Enabled = true;
    public boolean guidePhrase421Enabled = true;
    public boolean guidePhrase422Enabled = true;
    public boolean guidePhrase423Enabled = true;
    public boolean guidePhrase424Enabled = true;
    public boolean velocityTuningEnabled = true;
    /**
     * The three navigation parameters start at 0, the int default, since no initializer is given.
     */
    public int navigationParamC;
    public int navigationParamD;
    public int navigationParamE;
    /**
     * Starts true, while deferredUpdate below starts false, the boolean default, because it has no
     * initializer.
     */
    public boolean voiceGuidanceOn = true;
    public boolean deferredUpdate;
    /** Whether a guided online route is checked with the server, and an offline one by sections. */
    public boolean onlineRouteCheck = true;
    public boolean offlineRouteCheck = true;

    /**
     * Leaves every field at its declared default and builds the superclass with its no-argument
     * constructor.
     */
    public DynamicRouteSetting() {
    }

    /**
     * Copies every field this class declares from src; a field added to the class must also be
     * added to this list, or copies silently get its default instead of the source value.
     */
    public DynamicRouteSetting(@NonNull DynamicRouteSetting src) {
        // The superclass part is built with the argument 0 rather than taken from src, so only the
        // fields assigned below carry over.
        super(0);
        // Assignments follow the declaration order, which makes a missing field easy to spot when
        // comparing the two lists.
        this.guidePhrase301Enabled = src.guidePhrase301Enabled;
        this.guidePhrase302Enabled = src.guidePhrase302Enabled;
        this.guidePhrase303Enabled = src.guidePhrase303Enabled;
        this.guidePhrase304Enabled = src.guidePhrase304Enabled;
        this.guidePhrase305Enabled = src.guidePhrase305Enabled;
        this.guidePhrase306Enabled = src.guidePhrase306Enabled;
        this.guidePhrase307Enabled = src.guidePhrase307Enabled;
        this.guidePhrase310Enabled = src.guidePhrase310Enabled;
        this.guidePhrase311Enabled = src.guidePhrase311Enabled;
        this.guidePhrase312Enabled = src.guidePhrase312Enabled;
        this.guidePhrase401Enabled = src.guidePhrase401Enabled;
        this.guidePhrase402Enabled = src.guidePhrase402Enabled;
        this.guidePhrase403Enabled = src.guidePhrase403Enabled;
        this.guidePhrase404Enabled = src.guidePhrase404Enabled;
        this.guidePhrase405Enabled = src.guidePhrase405Enabled;
        this.guidePhrase406Enabled = src.guidePhrase406Enabled;
        this.guidePhrase407Enabled = src.guidePhrase407Enabled;
        this.guidePhrase408Enabled = src.guidePhrase408Enabled;
        this.guidePhrase409Enabled = src.guidePhrase409Enabled;
        this.guidePhrase410Enabled = src.guidePhrase410Enabled;
        this.guidePhrase412Enabled = src.guidePhrase412Enabled;
        this.guidePhrase413Enabled = src.guidePhrase413Enabled;
        this.guidePhrase414Enabled = src.guidePhrase414Enabled;
        this.guidePhrase415Enabled = src.guidePhrase415Enabled;
        this.guidePhrase416Enabled = src.guidePhrase416Enabled;
        this.guidePhrase417Enabled = src.guidePhrase417Enabled;
        this.guidePhrase418Enabled = src.guidePhrase418Enabled;
        this.guidePhrase419Enabled = src.guidePhrase419Enabled;
        this.guidePhrase420Enabled = src.guidePhrase420Enabled;
        this.guidePhrase421Enabled = src.guidePhrase421Enabled;
        this.guidePhrase422Enabled = src.guidePhrase422Enabled;
        this.guidePhrase423Enabled = src.guidePhrase423Enabled;
        this.guidePhrase424Enabled = src.guidePhrase424Enabled;
        this.velocityTuningEnabled = src.velocityTuningEnabled;
        this.navigationParamC = src.navigationParamC;
        this.navigationParamD = src.navigationParamD;
        this.navigationParamE = src.navigationParamE;
        this.voiceGuidanceOn = src.voiceGuidanceOn;
        this.deferredUpdate = src.deferredUpdate;
        // Both route-check flags are copied too, so a copy checks routes online and offline
        // exactly as src does.
        this.onlineRouteCheck = src.onlineRouteCheck;
        this.offlineRouteCheck = src.offlineRouteCheck;
    }
}
