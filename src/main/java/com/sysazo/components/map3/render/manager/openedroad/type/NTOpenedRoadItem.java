/*
 * Holds a list of opened-road segment groups and releases them together: destroy calls destroy on
 * each element, then drops the list.
 */
package com.sysazo.components.map3.render.manager.openedroad.type;

import java.util.List;

import app.map.openedroad.OpenedRoadSegments;

public class NTOpenedRoadItem {

    private List<OpenedRoadSegments> mOpenedRoadMultiSegmentList;

    public synchronized void destroy() {
        if (mOpenedRoadMultiSegmentList != null) {
            for (OpenedRoadSegments segments : mOpenedRoadMultiSegmentList) {
                segments.destroy();
            }
            // Clearing the field makes a second destroy do nothing, and the getter returns null
            // until a new list is set.
            mOpenedRoadMultiSegmentList = null;
        }
    }

    public List<OpenedRoadSegments> getOpenedRoadMultiSegmentList() {
        return mOpenedRoadMultiSegmentList;
    }

    public void setOpenedRoadMultiSegmentList(List<OpenedRoadSegments> multiSegmentList) {
        mOpenedRoadMultiSegmentList = multiSegmentList;
    }
}
