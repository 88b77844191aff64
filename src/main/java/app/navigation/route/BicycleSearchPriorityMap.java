/*
 * Table built once, when the class initializes, that maps each SearchPriorityTypeBicycle ordinal
 * to an int case number. DISTANCE maps to 1, AVOID_SLOPE to 2, SLOPE to 3, MAIN_STREET to 4 and
 * BACK_STREET to 5. A constant missing from the enum at run time is skipped through the caught
 * NoSuchFieldError.
 */
package app.navigation.route;

import com.lanretix.naviwalkplus.domainmodel.route.routeresult.SearchPriorityTypeBicycle;

public final class BicycleSearchPriorityMap {
    public static final int[] $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$SearchPriorityTypeBicycle;

    static {
        // Sized to the enum's current constant count so every ordinal is a valid index; a constant
        // not listed keeps 0.
        int[] mapping = new int[SearchPriorityTypeBicycle.values().length];
        try {
            mapping[SearchPriorityTypeBicycle.DISTANCE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[SearchPriorityTypeBicycle.AVOID_SLOPE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[SearchPriorityTypeBicycle.SLOPE.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[SearchPriorityTypeBicycle.MAIN_STREET.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[SearchPriorityTypeBicycle.BACK_STREET.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$SearchPriorityTypeBicycle = mapping;
    }
}
