package app.route.data;

import kotlinx.coroutines.flow.Flow;
import kotlin.Unit;
import com.lanretix.naviwalkplus.domainmodel.route.RouteSearchPoiInput;
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.BicycleSpeedType;
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.FareDisplayType;
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.PickupRouteType;
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RoutePriorityType;
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RouteSearchCondition;
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.WalkingPriorityType;
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.WalkingSpeedType;

/**
 * Current route search settings. Getters return a boxed Boolean, so the type allows null and a
 * value should not be unboxed unchecked.
 */
public interface RouteSearchSettings {
    /**
     * Copies these settings into the given condition; the Unit return is the Kotlin bridge type,
     * not data.
     */
    Unit applyCondition(RouteSearchCondition searchCondition);

    FareDisplayType.Train getTrainFareType();

    Boolean isCarAllowed();

    Boolean isRouteSaved();

    Unit updatePoi(RouteSearchPoiInput poiInput);

    Unit setAvoidTolls(boolean avoidTolls);

    RoutePriorityType getRoutePriority();

    WalkingPriorityType getWalkingPriority();

    Boolean isNightRouteEnabled();

    Boolean isHighwayAvoided();

    Boolean isEnabled();

    Boolean isPickupEnabled();

    WalkingSpeedType getWalkingSpeed();

    BicycleSpeedType getBicycleSpeed();

    PickupRouteType getPickupRouteType();

    Boolean isFareDisplayed();

    Boolean isFerryIncluded();

    Boolean isAdditionalShown();

    Boolean isSearchRunning();

    Flow<Boolean> observeLoading();

    /**
     * POI input read back by this getter is the one passed to updatePoi.
     */
    RouteSearchPoiInput getPoiInput();
}
