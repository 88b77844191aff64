/*
 * MapPreset built from a PatternType, with a mutable HolidayPolicy source field.
 */
package map.geometry;

import traffic.regulation.HolidayPolicy;

public final class OverlayItem extends MapPreset {

    public HolidayPolicy source;


    /**
     * インスタンスを作成します。
     */
    public OverlayItem(PatternType spanType) {
        super(spanType);
    }
}
