/*
 * Suspend contract for loading, saving and deleting fare data of five kinds: table, rule, zone,
 * cache and index; each call takes only a continuation.
 */
package app.repository2;

import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.BicycleSpeedType;
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.FareDisplayType;
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.PickupRouteType;
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RoutePriorityType;
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.WalkingPriorityType;
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.WalkingSpeedType;

import kotlin.coroutines.Continuation;

/**
 * Every call is a suspend call. Each returns its result or
 * COROUTINE_SUSPENDED, so callers must check for the suspension marker.
 */
public interface FareRepository {
    /**
     * Loads resume with a pickup route type, a train fare display type or a walking priority type,
     * and with a Boolean for the rule and the index.
     */
    Object loadFareTable(Continuation<? super PickupRouteType> continuation);
    Object loadFareRule(Continuation<? super Boolean> continuation);
    Object loadFareZone(Continuation<? super FareDisplayType.Train> continuation);
    Object loadFareCache(Continuation<? super WalkingPriorityType> continuation);
    Object loadFareIndex(Continuation<? super Boolean> continuation);

    /**
     * Saves pass no data in, only the continuation, and resume with a route priority, a walking
     * speed type or a Boolean.
     */
    Object saveFareTable(Continuation<? super RoutePriorityType> continuation);
    Object saveFareRule(Continuation<? super WalkingSpeedType> continuation);
    Object saveFareZone(Continuation<? super Boolean> continuation);
    Object saveFareCache(Continuation<? super Boolean> continuation);
    Object saveFareIndex(Continuation<? super Boolean> continuation);

    /**
     * Deletes resume with a Boolean, except deleteFareCache, which resumes with a bicycle speed
     * type.
     */
    Object deleteFareTable(Continuation<? super Boolean> continuation);
    Object deleteFareRule(Continuation<? super Boolean> continuation);
    Object deleteFareZone(Continuation<? super Boolean> continuation);
    Object deleteFareCache(Continuation<? super BicycleSpeedType> continuation);
}
