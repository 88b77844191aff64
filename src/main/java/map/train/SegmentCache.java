/*
 * Stores location segments as keys of a map together with one multi-segment. It frees all of them
 * in a single synchronized call.
 */
package map.train;

import com.sysazo.components.map3.render.ndk.gl.route.NTNvLocationSegment;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvMultiSegment;

import java.util.HashMap;
import java.util.Set;

public final class SegmentCache {
    public final HashMap locationSegments = new HashMap();
    public final NTNvMultiSegment multiSegment = new NTNvMultiSegment();

    public synchronized void releaseSegments() {
        // Each key segment is destroyed before the map is cleared; after the call, the map is
        // empty and multiSegment has been destroyed.
        for (NTNvLocationSegment segment : (Set<NTNvLocationSegment>) this.locationSegments.keySet()) {
            segment.destroy();
        }
        this.locationSegments.clear();
        this.multiSegment.destroy();
    }
}
