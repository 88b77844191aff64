package app.auth.pref;

import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RouteSearchMethod;

/**
 * Maps RouteSearchMethod to its string key.
 */
public final class RouteSearchMethodKeys {
  public static final String searchMethodKey(
      RouteSearchMethod method) {

    // A null method throws NullPointerException; a constant without a case throws kotlin.NoWhenBranchMatchedException.
    switch (method) {
      case TOTALNAVI:
        return "totalnavi";
      case TRANSFER:
        return "transfer";
      case CAR:
        return "car";
      case WALK:
        return "walk";
      case BICYCLE:
        return "bicycle";
      case BUS:
        return "bus";
      default:
        throw new kotlin.NoWhenBranchMatchedException();
    }
  }
}
