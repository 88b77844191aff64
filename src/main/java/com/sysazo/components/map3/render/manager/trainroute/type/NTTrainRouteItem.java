/*
 * Holds the segment lists for one mesh entry of the manager's cache; destroy releases every
 * segment and nulls the list, so calling it again does nothing.
 */
package com.sysazo.components.map3.render.manager.trainroute.type;

import map.train.SegmentCache;

import java.util.List;

public class NTTrainRouteItem {
    private List<SegmentCache> mTrainRouteMultiSegmentList;

    public synchronized void destroy() {
        if (mTrainRouteMultiSegmentList != null) {
            for (SegmentCache segment : mTrainRouteMultiSegmentList) {
                segment.releaseSegments();
            }
            mTrainRouteMultiSegmentList = null;
        }
    }

    public List<SegmentCache> getTrainRouteMultiSegmentList() {
        return mTrainRouteMultiSegmentList;
    }

    public void setTrainRouteMultiSegmentList(List<SegmentCache> trainRouteMultiSegmentList) {
        mTrainRouteMultiSegmentList = trainRouteMultiSegmentList;
    }
}
