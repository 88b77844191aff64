/*
 * Builds a lookup array once, when the class is initialized. The array maps each
 * BusLocationCongestionType constant's ordinal to a branch number: LV1 gives 1, LV2 gives 2, LV3
 * gives 3, and every other ordinal stays 0.
 */
package congestion;

import com.lanretix.naviwalkplus.domainmodel.transport.BusLocationCongestionType;

/**
 * {@link BusLocationCongestionType} の ordinal から分岐番号への対応表。
 */
public final class CongestionSwitchMap {
    public static final int[] $SwitchMap$com$kddi$naviwalkplus$domainmodel$transport$BusLocationCongestionType;

    static {
        // Sized to the enum's constant count so every ordinal is a valid index; slots that are
        // never assigned keep the default 0.
        int[] map = new int[BusLocationCongestionType.values().length];
        // Each assignment has its own guard, so a constant missing at run time (NoSuchFieldError)
        // leaves only its own slot at 0 and the others are still filled.
        try {
            map[BusLocationCongestionType.LV1.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[BusLocationCongestionType.LV2.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[BusLocationCongestionType.LV3.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$kddi$naviwalkplus$domainmodel$transport$BusLocationCongestionType = map;
    }
}
