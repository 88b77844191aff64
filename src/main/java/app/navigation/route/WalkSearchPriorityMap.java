/*
 * Class-initialized table that maps each SearchPriorityTypeWalk ordinal to an int case number.
 * DISTANCE maps to 1, AVOID_RAIN to 2, AVOID_STEP to 3, AVOID_SLOPE to 4, SLOPE to 5, MAIN_STREET
 * to 6 and BACK_STREET to 7.
 */
package app.navigation.route;

import com.lanretix.naviwalkplus.domainmodel.route.routeresult.SearchPriorityTypeWalk;

public final class WalkSearchPriorityMap {
    public static final int[] $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$SearchPriorityTypeWalk;

    static {
        // Sized to the enum's current constant count, so any ordinal indexes safely. Unlisted
        // constants keep 0, which matches no case, and a constant missing at run time is skipped
        // through the caught NoSuchFieldError.
        int[] mapping = new int[SearchPriorityTypeWalk.values().length];
        try {
            mapping[SearchPriorityTypeWalk.DISTANCE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[SearchPriorityTypeWalk.AVOID_RAIN.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[SearchPriorityTypeWalk.AVOID_STEP.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[SearchPriorityTypeWalk.AVOID_SLOPE.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[SearchPriorityTypeWalk.SLOPE.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[SearchPriorityTypeWalk.MAIN_STREET.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[SearchPriorityTypeWalk.BACK_STREET.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$SearchPriorityTypeWalk = mapping;
    }
}
