package com.sysazo.components.map3.render.manager.trafficinfo.type;

import app.map.label.TrafficRegulationOverlay;

import java.util.List;

import regulation.line.ItemMap;
import regulation.line.SegmentHolder;

/**
 * The drawing data of one mesh of traffic regulations: the icon labels of the point regulations
 * and the regulated road lines, grouped by road type.
 */
public final class NTTrafficRegulationItem {

    private final List<TrafficRegulationOverlay> mRegulationLabelList;
    private final ItemMap mLineMap;

    public NTTrafficRegulationItem(List<TrafficRegulationOverlay> regulationLabelList, ItemMap lineMap) {
        mRegulationLabelList = regulationLabelList;
        mLineMap = lineMap;
    }

    public List<TrafficRegulationOverlay> getRegulationLabelList() {
        return mRegulationLabelList;
    }

    public ItemMap getLineMap() {
        return mLineMap;
    }

    /** Releases the labels' sprites and the line segments. */
    public void destroy() {
        for (TrafficRegulationOverlay label : mRegulationLabelList) {
            label.reset();
        }
        for (Object holder : mLineMap.entries.values()) {
            ((SegmentHolder) holder).segment.destroy();
        }
        mLineMap.entries.clear();
    }
}
