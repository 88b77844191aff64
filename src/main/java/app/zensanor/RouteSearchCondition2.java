/*
 * Value object for one route search condition held in final fields: seven transport-use flags,
 * route priority, train fare display, walking speed and priority, toll-road and traffic-jam flags,
 * and bicycle speed. equals and hashCode both cover all fourteen fields, so instances with the
 * same settings match as map keys and in sets. toString prints every field.
 */
package app.zensanor;

import adapters.HashCombiner;

import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.BicycleSpeedType;
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.FareDisplayType;
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RoutePriorityType;
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.WalkingPriorityType;
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.WalkingSpeedType;

public final class RouteSearchCondition2 {
    public final BicycleSpeedType bicycleSpeed;
    public final boolean considerTrafficJam;
    public final FareDisplayType.Train fareDisplay;
    public final boolean useAirPlane;
    public final boolean useBus;
    public final boolean useExpressBus;
    public final boolean useFerry;
    public final boolean usePaidTrain;
    public final RoutePriorityType routePriority;
    public final boolean useSuperExpress;
    public final boolean useTaxi;
    public final boolean useTollRoad;
    public final WalkingPriorityType walkingPriority;
    public final WalkingSpeedType walkingSpeed;

    /**
     * Argument order differs from field declaration order: the seven transport flags come first,
     * then route priority, fare display, walking speed and walking priority, then toll road,
     * traffic jam and bicycle speed. A swapped boolean still compiles.
     */
    public RouteSearchCondition2(boolean useSuperExpress, boolean usePaidTrain, boolean useBus, boolean useExpressBus, boolean useAirPlane, boolean useFerry, boolean useTaxi, RoutePriorityType routePriorityType, FareDisplayType.Train train, WalkingSpeedType walkingSpeedType, WalkingPriorityType walkingPriorityType, boolean useTollRoad, boolean considerTrafficJam, BicycleSpeedType bicycleSpeedType) {
        this.useSuperExpress = useSuperExpress;
        this.usePaidTrain = usePaidTrain;
        this.useBus = useBus;
        this.useExpressBus = useExpressBus;
        this.useAirPlane = useAirPlane;
        this.useFerry = useFerry;
        this.useTaxi = useTaxi;
        this.routePriority = routePriorityType;
        this.fareDisplay = train;
        this.walkingSpeed = walkingSpeedType;
        this.walkingPriority = walkingPriorityType;
        this.useTollRoad = useTollRoad;
        this.considerTrafficJam = considerTrafficJam;
        this.bicycleSpeed = bicycleSpeedType;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Also rejects null; the class is final, so instanceof admits only this class.
        if (!(obj instanceof RouteSearchCondition2)) {
            return false;
        }
        RouteSearchCondition2 other = (RouteSearchCondition2) obj;
        // The four type fields use ==, a reference comparison, so null matches null and otherwise
        // only the same instance matches.
        return this.useSuperExpress == other.useSuperExpress && this.usePaidTrain == other.usePaidTrain && this.useBus == other.useBus && this.useExpressBus == other.useExpressBus && this.useAirPlane == other.useAirPlane && this.useFerry == other.useFerry && this.useTaxi == other.useTaxi && this.routePriority == other.routePriority && this.fareDisplay == other.fareDisplay && this.walkingSpeed == other.walkingSpeed && this.walkingPriority == other.walkingPriority && this.useTollRoad == other.useTollRoad && this.considerTrafficJam == other.considerTrafficJam && this.bicycleSpeed == other.bicycleSpeed;
    }

    @Override
    public final int hashCode() {
        // Starts the 31-multiplier chain from useSuperExpress: Boolean.hashCode gives 1231 for
        // true and 1237 for false, so true yields 1231 * 31 = 38161. HashCombiner.combine then
        // folds in the other six transport flags in constructor order.
        int flagsHash = HashCombiner.combine(HashCombiner.combine(HashCombiner.combine(HashCombiner.combine(HashCombiner.combine(HashCombiner.combine(Boolean.hashCode(this.useSuperExpress) * 31, 31, this.usePaidTrain), 31, this.useBus), 31, this.useExpressBus), 31, this.useAirPlane), 31, this.useFerry), 31, this.useTaxi);
        RoutePriorityType routePriorityType = this.routePriority;
        // Each nullable type field adds its hash, or 0 for null, then multiplies by 31; with
        // flagsHash 10 and a null routePriority this gives 310.
        int routePriorityHash = (flagsHash + (routePriorityType == null ? 0 : routePriorityType.hashCode())) * 31;
        FareDisplayType.Train fareDisplayType = this.fareDisplay;
        int fareDisplayHash = (routePriorityHash + (fareDisplayType == null ? 0 : fareDisplayType.hashCode())) * 31;
        WalkingSpeedType walkingSpeedType = this.walkingSpeed;
        int walkingSpeedHash = (fareDisplayHash + (walkingSpeedType == null ? 0 : walkingSpeedType.hashCode())) * 31;
        WalkingPriorityType walkingPriorityType = this.walkingPriority;
        // walkingPriority is folded in the same way before the toll-road and traffic-jam flags are
        // combined.
        int roadHash = HashCombiner.combine(HashCombiner.combine((walkingSpeedHash + (walkingPriorityType == null ? 0 : walkingPriorityType.hashCode())) * 31, 31, this.useTollRoad), 31, this.considerTrafficJam);
        BicycleSpeedType bicycleSpeedType = this.bicycleSpeed;
        // bicycleSpeed is added last without a multiply, so null contributes 0 here.
        return roadHash + (bicycleSpeedType != null ? bicycleSpeedType.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Prints under the string's own label and keys, which differ from the field names, for
        // example shouldUseBus for useBus.
        return "V8ZensanorRouteSearchCondition(shouldUseSuperExpress=" + this.useSuperExpress + ", shouldUsePaidTrain=" + this.usePaidTrain + ", shouldUseBus=" + this.useBus + ", shouldUseExpressBus=" + this.useExpressBus + ", shouldUseAirPlane=" + this.useAirPlane + ", shouldUseFerry=" + this.useFerry + ", shouldUseTaxi=" + this.useTaxi + ", routePriorityType=" + this.routePriority + ", fareDisplayType=" + this.fareDisplay + ", walkingSpeedType=" + this.walkingSpeed + ", walkingPriorityType=" + this.walkingPriority + ", shouldUseTollRoad=" + this.useTollRoad + ", shouldConsiderTrafficJam=" + this.considerTrafficJam + ", bicycleSpeedType=" + this.bicycleSpeed + ")";
    }
}
