/*
 * Builds ordinal lookup tables for switch statements. Each listed MobilityType ordinal maps to a
 * case number from 1 to 8, and four TimeBasis positions map to 1 to 4. Every entry is written in
 * its own try block, so a constant missing at run time leaves only that entry at 0 instead of
 * failing the whole class initialization.
 */
package converters;

import com.lanretix.naviwalkplus.domainmodel.route.TimeBasis;

import com.lanretix.naviwalkplus.domainmodel.transport.MobilityType;

public final class MobilityTypeMappings {
    // Ordinal lookup tables backing switch statements over enums.
    public static final class SwitchMaps {
        public static final int[] $SwitchMap$com$kddi$naviwalkplus$domainmodel$transport$MobilityType;

        static {
            // The array is sized by values(), so a MobilityType not listed keeps 0, which a switch
            // treats as its default branch.
            int[] mobilityMap = new int[MobilityType.values().length];
            try {
                mobilityMap[MobilityType.WALK.ordinal()] = 1;
            } catch (NoSuchFieldError e) {}
            try {
                mobilityMap[MobilityType.CAR.ordinal()] = 2;
            } catch (NoSuchFieldError e) {}
            try {
                mobilityMap[MobilityType.FERRY.ordinal()] = 3;
            } catch (NoSuchFieldError e) {}
            try {
                mobilityMap[MobilityType.BICYCLE.ordinal()] = 4;
            } catch (NoSuchFieldError e) {}
            try {
                mobilityMap[MobilityType.BUS.ordinal()] = 5;
            } catch (NoSuchFieldError e) {}
            try {
                mobilityMap[MobilityType.TRAIN.ordinal()] = 6;
            } catch (NoSuchFieldError e) {}
            try {
                mobilityMap[MobilityType.SUPER_EXPRESS_TRAIN.ordinal()] = 7;
            } catch (NoSuchFieldError e) {}
            try {
                mobilityMap[MobilityType.AIRPLANE.ordinal()] = 8;
            } catch (NoSuchFieldError e) {}
            $SwitchMap$com$kddi$naviwalkplus$domainmodel$transport$MobilityType = mobilityMap;
            // The catches cover only NoSuchFieldError, so TimeBasis needs at least four constants,
            // or the writes below throw out of the initializer.
            int[] rankMap = new int[TimeBasis.values().length];
            try {
                // Slots 0 to 3 are fixed positions rather than ordinal() lookups, so they follow
                // TimeBasis's declaration order.
                rankMap[0] = 1;
            } catch (NoSuchFieldError e) {}
            try {
                // Reading TimeBasis.FIRST makes a missing FIRST constant raise NoSuchFieldError;
                // the catch swallows it and this slot stays 0.
                TimeBasis first = TimeBasis.FIRST;
                rankMap[1] = 2;
            } catch (NoSuchFieldError e) {}
            try {
                TimeBasis first = TimeBasis.FIRST;
                rankMap[2] = 3;
            } catch (NoSuchFieldError e) {}
            try {
                TimeBasis first = TimeBasis.FIRST;
                rankMap[3] = 4;
            } catch (NoSuchFieldError e) {}
        }
    }
}
