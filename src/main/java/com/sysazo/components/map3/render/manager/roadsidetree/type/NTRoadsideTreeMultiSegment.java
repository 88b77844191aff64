/*
 * Collects location polylines into one native multi-segment and renders them together with a given
 * stroke painter. Each added list becomes its own location segment, kept in an insertion-ordered
 * map so that destroy can release every segment before the multi-segment itself. destroy and
 * render are synchronized on the instance, while addSegment is not.
 */
package com.sysazo.components.map3.render.manager.roadsidetree.type;

import app.map.gl.GraphicContext;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvLocationSegment;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvMultiSegment;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class NTRoadsideTreeMultiSegment {

    private final NTNvMultiSegment mMultiSegment = new NTNvMultiSegment();
    private final Map<NTNvLocationSegment, List<NTGeoLocation>> mSegmentMap = new LinkedHashMap<>();

    public final void addSegment(List<? extends NTGeoLocation> locations) {
        // A null list is skipped, but an empty list is still added as a segment.
        if (locations == null) {
            return;
        }
        final NTNvLocationSegment segment = new NTNvLocationSegment();
        segment.setLocationList((List) locations);
        segment.setTolerance(0);
        mSegmentMap.put(segment, (List) locations);
        mMultiSegment.addSegment(segment);
    }

    public final synchronized void destroy() {
        // Segments are destroyed before the multi-segment that holds them. The map is then
        // cleared, so a second destroy does not destroy them again.
        for (NTNvLocationSegment segment : mSegmentMap.keySet()) {
            segment.destroy();
        }
        mSegmentMap.clear();
        mMultiSegment.destroy();
    }

    public final synchronized void render(GraphicContext gl, NTNvProjectionCamera camera, INTNvGLStrokePainter painter) {
        // Before any addSegment, or after destroy, the map is empty and nothing is drawn.
        if (mSegmentMap.isEmpty()) {
            return;
        }
        mMultiSegment.render(gl, camera, painter);
    }

}
