package com.sysazo.components.map3.render.manager.roadregulation.tool;

import java.util.ArrayList;
import java.util.List;

import app.map.label.RoadRegulationOverlay;
import route.RouteEntry;

/**
 * 1メッシュ分の道路規制: the regulation labels (points) and the regulated lines built from one
 * mesh's data, cached by the manager under the mesh code.
 */
public class NTRoadRegulationItem {

    private final List<RoadRegulationOverlay> mLabelList = new ArrayList<>();
    private RouteEntry mMultiSegment;

    public void addRoadRegulationLabelList(List<RoadRegulationOverlay> labelList) {
        mLabelList.addAll(labelList);
    }

    public List<RoadRegulationOverlay> getRoadRegulationLabelList() {
        return mLabelList;
    }

    public void setRoadRegulationMultiSegment(RouteEntry multiSegment) {
        mMultiSegment = multiSegment;
    }

    public RouteEntry getRoadRegulationMultiSegment() {
        return mMultiSegment;
    }

    /**
     * Drops the labels and the lines. The manager takes them off its layers first.
     */
    public void destroy() {
        mLabelList.clear();
        mMultiSegment = null;
    }
}
