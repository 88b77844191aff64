/*
 * Mixes two kinds of access: plain getters return the current search choices at once, while
 * suspend calls read flags and write changes through a Continuation. observeLoading streams a
 * loading flag for ongoing observation.
 */
package app.route.data;

import kotlinx.coroutines.flow.Flow;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import com.lanretix.naviwalkplus.domainmodel.route.RouteSearchPoiInput;
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.BicycleSpeedType;
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.FareDisplayType;
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.PickupRouteType;
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RoutePriorityType;
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RouteSearchCondition;
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.WalkingPriorityType;
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.WalkingSpeedType;

/**
 * Current route search settings. The Boolean reads are suspend calls that return the flag or
 * COROUTINE_SUSPENDED.
 */
public interface RouteSearchSettings {
    /**
     * Stores the given condition; the Unit result is the Kotlin bridge type, not data.
     */
    Object saveSearchCondition(RouteSearchCondition searchCondition, Continuation<? super Unit> continuation);

    /**
     * Plain getters like this one answer synchronously with a search-condition value, unlike the
     * suspend flag reads.
     */
    FareDisplayType.Train getTrainFareType();

    Object isCarAllowed(Continuation<? super Boolean> continuation);

    Object isRouteSaved(Continuation<? super Boolean> continuation);

    /**
     * Writes the POI input as a suspend call, while its counterpart getPoiInput is a plain getter.
     */
    Object updatePoi(RouteSearchPoiInput poiInput, Continuation<? super Unit> continuation);

    /**
     * Takes the new toll choice as a plain boolean; completion is reported only through the
     * continuation.
     */
    Object setAvoidTolls(boolean avoidTolls, Continuation<? super Unit> continuation);

    RoutePriorityType getRoutePriority();

    WalkingPriorityType getWalkingPriority();

    Object isNightRouteEnabled(Continuation<? super Boolean> continuation);

    Object isHighwayAvoided(Continuation<? super Boolean> continuation);

    Object isEnabled(Continuation<? super Boolean> continuation);

    Object isPickupEnabled(Continuation<? super Boolean> continuation);

    WalkingSpeedType getWalkingSpeed();

    BicycleSpeedType getBicycleSpeed();

    /**
     * Synchronous read of the pickup route type as a PickupRouteType value.
     */
    PickupRouteType getPickupRouteType2();

    Object isFerryAvoided(Continuation<? super Boolean> continuation);

    Object isFerryIncluded(Continuation<? super Boolean> continuation);

    Object isAdditionalShown(Continuation<? super Boolean> continuation);

    Object isSearchRunning(Continuation<? super Boolean> continuation);

    /**
     * The only Flow member here, for continuous observation; isSearchRunning gives a single
     * suspend read instead.
     */
    Flow<Boolean> observeLoading();

    RouteSearchPoiInput getPoiInput();
}
