/*
 * Holds one opened road's render state: its NTOpenedRoadData, the multi-segment that the overlay
 * renders, and a map whose keys are location segments.
 */
package app.map.openedroad;

import com.sysazo.components.map3.render.manager.openedroad.NTOpenedRoadData;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvLocationSegment;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvMultiSegment;

import java.util.HashMap;
import java.util.Set;

public final class OpenedRoadSegments {
    public final NTNvMultiSegment multiSegment = new NTNvMultiSegment();
    public final HashMap segmentsByKey = new HashMap();
    public NTOpenedRoadData openedRoadData;

    /**
     * Synchronized on the instance, like the overlay's render block. It destroys each key segment,
     * empties the map, then destroys the multi-segment.
     */
    public final synchronized void destroy() {
        for (NTNvLocationSegment destroy : (Set<NTNvLocationSegment>) this.segmentsByKey.keySet()) {
            destroy.destroy();
        }
        this.segmentsByKey.clear();
        this.multiSegment.destroy();
    }
}
