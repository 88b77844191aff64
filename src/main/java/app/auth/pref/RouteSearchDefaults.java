/*
 * Holds the default value for each route search condition as public constants, one per condition
 * enum: recommended route priority, no pickup route, IC fare display for trains, and normal
 * walking speed, walking priority and bicycle speed.
 */
package app.auth.pref;

import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.BicycleSpeedType;
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.FareDisplayType;
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.PickupRouteType;
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RoutePriorityType;
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.WalkingPriorityType;
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.WalkingSpeedType;

/**
 * Default values for route search conditions.
 */
public final class RouteSearchDefaults {
  /**
   * Each default here has a matching case in SearchConditionKeys, so turning a default into its
   * string key does not throw.
   */
  public static final RoutePriorityType defaultRoutePriority = RoutePriorityType.RECOMMENDED;
  public static final PickupRouteType defaultPickupRouteType = PickupRouteType.NONE;
  /**
   * This default maps to "ic" only while IC is the second declared constant, because
   * fareDisplayKey switches on ordinal.
   */
  public static final FareDisplayType.Train defaultFareDisplayType = FareDisplayType.Train.IC;
  public static final WalkingSpeedType defaultWalkingSpeed = WalkingSpeedType.NORMAL;
  public static final WalkingPriorityType defaultWalkingPriority = WalkingPriorityType.NORMAL;
  public static final BicycleSpeedType defaultBicycleSpeed = BicycleSpeedType.NORMAL;
}
