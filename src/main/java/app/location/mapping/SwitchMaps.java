/*
 * Builds a static int table that turns a MapMode ordinal into a small case number, and fills a
 * second table for TrackingMode the same way. Both tables are filled once in the static
 * initializer, before any switch reads them.
 */
package app.location.mapping;

import traffic.regulation.TrackingMode;

import traffic.regulation.MapMode;

// Ordinal lookup tables used by switch statements over MapMode and TrackingMode.
public final class SwitchMaps {
    /**
     * Indexed by MapMode ordinal. Ordinals 0, 1, 3 and 2 map to 1, 2, 3 and 4, so ordinal 2 yields
     * 4 and ordinal 3 yields 3; any slot left unset reads 0.
     */
    public static final int[] $SwitchMap$traffic$regulation$MapMode;

    static {
        // Sized from values(), so every constant has a slot, including any beyond the four
        // assigned here.
        int[] switchMap = new int[MapMode.values().length];
        try {
            switchMap[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[3] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[2] = 4;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$traffic$regulation$MapMode = switchMap;
        // Maps TrackingMode ordinals 0 to 4 to case numbers 1 to 5.
        int[] trackingModeMap = new int[TrackingMode.values().length];
        try {
            trackingModeMap[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            TrackingMode mode = TrackingMode.FOLLOW;
            trackingModeMap[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            TrackingMode mode = TrackingMode.FOLLOW;
            trackingModeMap[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            TrackingMode mode = TrackingMode.FOLLOW;
            trackingModeMap[3] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            TrackingMode mode = TrackingMode.FOLLOW;
            trackingModeMap[4] = 5;
        } catch (NoSuchFieldError e) {
        }
    }
}
