/*
 * Starter traffic settings: update interval, on/off switches, a retry count, a cache
 * configuration, and a set of traffic sources. The copy constructor builds its own EnumSet and
 * RouteSearchOptions, so later changes to the copy's sources or cacheConfig objects leave the
 * source setting untouched.
 */
package settings;

import androidx.annotation.NonNull;

import com.sysazo.libra.setting.AbsLibraStarterSetting;

import java.util.EnumSet;

import route.guidance.RouteSearchOptions;

public final class TrafficSetting extends AbsLibraStarterSetting {

    public int updateIntervalSec = 60;
    public boolean vicsEnabled = false;
    public boolean probeEnabled = false;
    public EnumSet<TrafficSetting.TrafficSource> sources = EnumSet.noneOf(TrafficSetting.TrafficSource.class);
    public boolean enabled = true;
    public int retryCount = 0;
    @NonNull
    public RouteSearchOptions cacheConfig = RouteSearchOptions.fromCodes(0, 2, 1);

    public enum TrafficSource {
        /**
         * Each source has its own bit, so values can be combined with OR. For example, VICS_REAL |
         * PROBE_PREDICTION = 0b1001 = 9.
         */
        VICS_REAL(0b0001),
        PROBE_REAL(0b0010),
        VICS_PREDICTION(0b0100),
        PROBE_PREDICTION(0b1000);

        public final int value;

        TrafficSource(int value) {
            this.value = value;
        }
    }

    public TrafficSetting() {
    }

    public TrafficSetting(@NonNull TrafficSetting src) {
        super(0);
        this.updateIntervalSec = src.updateIntervalSec;
        this.vicsEnabled = src.vicsEnabled;
        this.probeEnabled = src.probeEnabled;
        // This resolves to the EnumSet overload of copyOf, which also accepts an empty set. A null
        // sources field throws.
        this.sources = EnumSet.copyOf(src.sources);
        this.enabled = src.enabled;
        this.retryCount = src.retryCount;
        this.cacheConfig = new RouteSearchOptions(src.cacheConfig);
    }

}
