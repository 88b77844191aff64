/*
 * Orders SegmentCache entries; TrainRouteLayer passes it to Collections.sort for its route list.
 */
package map.train;

import java.util.Comparator;

public final class TrainRouteComparator implements Comparator {
    @Override
    public final int compare(Object leftObj, Object rightObj) {
        SegmentCache left = (SegmentCache) leftObj;
        SegmentCache right = (SegmentCache) rightObj;
        left.getClass();
        throw null;
    }
}
