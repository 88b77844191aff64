/*
 * Class-initialized table that maps SearchPriorityTypeCar ordinals to case numbers: FREE to 1,
 * DISTANCE to 2 and HIGHWAY to 3. Unlisted constants stay 0, and constants missing at run time are
 * skipped.
 */
package app.navigation.route;

import com.lanretix.naviwalkplus.domainmodel.route.routeresult.SearchPriorityTypeCar;

public final class CarSearchPriorityMap {
    public static final int[] $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$SearchPriorityTypeCar;

    static {
        int[] mapping = new int[SearchPriorityTypeCar.values().length];
        try {
            mapping[SearchPriorityTypeCar.FREE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[SearchPriorityTypeCar.DISTANCE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[SearchPriorityTypeCar.HIGHWAY.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$routeresult$SearchPriorityTypeCar = mapping;
    }
}
