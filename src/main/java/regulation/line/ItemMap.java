/*
 * Untyped map that StrokeLayer keys by RoadType to find SegmentHolder values.
 */
package regulation.line;

import java.util.HashMap;

public final class ItemMap {
    public final HashMap entries = new HashMap();
}
