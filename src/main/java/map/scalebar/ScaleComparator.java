/*
 * Orders scale entries by length in meters, longest first, with equal lengths comparing as 0.
 */
package map.scalebar;

import java.util.Comparator;

public final class ScaleComparator implements Comparator<ScaleEntry> {
  @Override
  public final int compare(ScaleEntry d1, ScaleEntry d2) {
    return d1.scale.toMeters() > d2.scale.toMeters() ? -1 : d1.scale.toMeters() < d2.scale.toMeters() ? 1 : 0;
  }
}
