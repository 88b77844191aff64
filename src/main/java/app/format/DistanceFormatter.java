/*
 * Turns a meter count into display text, switching to kilometers rounded to one decimal from 1000
 * m upward.
 */
package app.format;

import androidx.annotation.NonNull;

/** Formats distances in meters or kilometers. */
public final class DistanceFormatter {

  @NonNull
  public static final String formatDistance(int distanceMeters, boolean appendUnit) {
    String formatted;
    if (distanceMeters < 1000) {
      formatted = String.valueOf(distanceMeters);
    } else {
      double km = (double) distanceMeters / 1000;
      // Rounds half to even: 1234 m gives 12.34, then 12, then 1.2; 1250 m gives 12.5, then 12,
      // then 1.2.
      double roundedKm = (double) Math.rint(km * 10) / 10;
      if (roundedKm < 1000.0 && appendUnit) {
        formatted = String.valueOf(roundedKm);
      } else {
        // Used when appendUnit is false or the value reaches 1000 km, so 1234 m without a unit
        // gives 1.
        formatted = String.valueOf((int) roundedKm);
      }
    }
    return formatted;
  }

  /**
   * Formats a distance in meters for display to the user.
   */
  @NonNull
  public static String formatDistanceWithUnit(int distanceMeters) {
    String formatted = formatDistance(distanceMeters, true);
    return formatted + (distanceMeters < 1000 ? "m" : "km");
  }

}
