/*
 * Groups the rendered segments of one GeoJSON figure by line info, keeping for each key a
 * SegmentRenderEntry that holds both a combined multiSegment and the list of individual segment
 * handles. addSegment feeds every handle into both places. destroy releases all of them and
 * empties the map. setClickable recomputes each entry's selectable flag from the figure's
 * condition. The mutating methods are synchronized on the item, while the getters are not.
 */
package com.sysazo.components.map3.render.manager.geojsonfigure.type;

import com.sysazo.components.map3.render.manager.geojsonfigure.NTGeoJsonFigureCondition;
import com.sysazo.components.map3.render.manager.geojsonfigure.NTGeoJsonFigureLineInfo;

import app.map.overlay2.LocationSegmentHandle;
import app.map.overlay2.SegmentRenderEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class NTGeoJsonFigureItem {

    private NTGeoJsonFigureCondition mCondition;
    /**
     * Segments whose line info keys are equal under equals/hashCode are merged into one entry.
     */
    private Map<NTGeoJsonFigureLineInfo, SegmentRenderEntry> mSegmentsMap;

    public NTGeoJsonFigureItem(NTGeoJsonFigureCondition condition) {
        mCondition = condition;
        mSegmentsMap = new HashMap<>();
    }

    /**
     * A null handle or null line info is ignored silently. Both branches add the handle to
     * multiSegment and to segments, so the two stay in step. A new entry is created only for the
     * first handle of a key.
     */
    public synchronized void addSegment(NTGeoJsonFigureLineInfo lineInfo, LocationSegmentHandle value) {
        if (value == null || lineInfo == null) {
            return;
        }

        if (mSegmentsMap.containsKey(lineInfo)) {
            SegmentRenderEntry entry = mSegmentsMap.get(lineInfo);
            entry.multiSegment.addSegment(value);
            entry.segments.add(value);
        } else {
            SegmentRenderEntry entry = new SegmentRenderEntry();
            entry.multiSegment.addSegment(value);
            entry.segments.add(value);
            mSegmentsMap.put(lineInfo, entry);
        }
    }

    /**
     * Individual handles are destroyed and their list cleared before the combined multiSegment is
     * destroyed. The map is emptied at the end, so a second call finds nothing to release.
     */
    public synchronized void destroy() {
        for (Map.Entry<NTGeoJsonFigureLineInfo, SegmentRenderEntry> entry : mSegmentsMap.entrySet()) {
            SegmentRenderEntry value = entry.getValue();
            ArrayList<LocationSegmentHandle> hitCandidates = value.segments;
            for (LocationSegmentHandle segmentHandle : hitCandidates) {
                segmentHandle.destroy();
            }
            hitCandidates.clear();
            value.multiSegment.destroy();
        }
        mSegmentsMap.clear();
    }

    public NTGeoJsonFigureCondition getCondition() {
        return mCondition;
    }

    /**
     * Returns the HashMap's live key view, which reflects later addSegment and destroy calls.
     */
    public Set<NTGeoJsonFigureLineInfo> getLineInfoList() {
        return mSegmentsMap.keySet();
    }

    /**
     * Returns null for a line info that has no segments.
     */
    public SegmentRenderEntry getMultiSegment(NTGeoJsonFigureLineInfo lineInfo) {
        return mSegmentsMap.get(lineInfo);
    }

    public synchronized void setClickable(boolean clickable) {

        for (SegmentRenderEntry entry : mSegmentsMap.values()) {
            // An entry becomes selectable only when both the condition and the argument allow it.
            // For example, a condition that is not clickable with clickable true gives false.
            boolean pickable = getCondition().isClickable() && clickable;
            if (entry.selectable == pickable) {
                continue;
            }
            entry.selectable = pickable;
        }
    }
}
