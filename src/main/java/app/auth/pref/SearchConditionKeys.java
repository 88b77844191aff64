/*
 * Turns each route search condition enum into the string key used for it, with one switch per enum
 * type. Most keys are the lowercase form of the constant name. Fare display is the exception: its
 * method switches on ordinal position instead of on constant names.
 */
package app.auth.pref;

import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.BicycleSpeedType;
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.FareDisplayType;
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.PickupRouteType;
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RoutePriorityType;
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.WalkingPriorityType;
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.WalkingSpeedType;

/**
 * Maps search condition enums to their string keys.
 */
public final class SearchConditionKeys {
  /**
   * A null type throws NullPointerException; adding an enum constant without a case here makes
   * this throw kotlin.NoWhenBranchMatchedException.
   */
  public static final String routePriorityKey(
      RoutePriorityType type) {

    switch (type) {
      case RECOMMENDED:
        return "recommended";
      case SHORT_TIME:
        return "short_time";
      case CHEAP_FARE:
        return "cheap_fare";
      case LESS_TRANSIT_TIMES:
        return "less_transit_times";
      case LESS_WALKING:
        return "less_walking";
      case ACTIVELY_USE_COMMUTER_PASS_SECTION:
        return "actively_use_commuter_pass_section";
      case ACTIVELY_USE_ELEVATORS:
        return "actively_use_elevators";
      case AVOIDING_STAIRS:
        return "avoiding_stairs";
      default:
        throw new kotlin.NoWhenBranchMatchedException();
    }
  }

  /**
   * Like routePriorityKey, a null type throws NullPointerException and a constant with no case
   * throws kotlin.NoWhenBranchMatchedException.
   */
  public static final String pickupRouteKey(
      PickupRouteType type) {

    switch (type) {
      case NONE:
        return "none";
      case BABY_CAR:
        return "baby_car";
      default:
        throw new kotlin.NoWhenBranchMatchedException();
    }
  }

  public static final String fareDisplayKey(FareDisplayType.Train type) {

    // The first declared constant maps to "cash" and the second to "ic". Reordering
    // FareDisplayType.Train would change the keys without any error, and a null type throws
    // NullPointerException at ordinal().
    switch (type.ordinal()) {
      case 0:
        return "cash";
      case 1:
        return "ic";
      default:
        throw new kotlin.NoWhenBranchMatchedException();
    }
  }

  public static final String walkingSpeedKey(
      WalkingSpeedType type) {

    switch (type) {
      case PRETTY_FAST:
        return "pretty_fast";
      case FAST:
        return "fast";
      // "normal" is also a key in walkingPriorityKey and bicycleSpeedKey, so keys are unique only
      // within one enum type, and a stored key must be read back with the matching type.
      case NORMAL:
        return "normal";
      case SLOWLY:
        return "slowly";
      case PRETTY_SLOWLY:
        return "pretty_slowly";
      default:
        throw new kotlin.NoWhenBranchMatchedException();
    }
  }

  public static final String walkingPriorityKey(
      WalkingPriorityType type) {

    switch (type) {
      case NORMAL:
        return "normal";
      case SHORT_DISTANCE:
        return "short_distance";
      case MORE_INDOOR:
        return "more_indoor";
      case LESS_STAIRS:
        return "less_stairs";
      default:
        throw new kotlin.NoWhenBranchMatchedException();
    }
  }

  public static final String bicycleSpeedKey(
      BicycleSpeedType type) {

    switch (type) {
      // "slowly" is also a walking speed key, and "fast" is shared in the same way.
      case SLOWLY:
        return "slowly";
      case NORMAL:
        return "normal";
      case FAST:
        return "fast";
      default:
        throw new kotlin.NoWhenBranchMatchedException();
    }
  }
}
