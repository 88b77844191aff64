/*
 * Runnable that sets the owner's request status to CHANGE_ROAD_DISABLE and, if a listener is set,
 * reports that status as an error saying map matching is disabled. The status changes even when
 * there is no listener.
 */
package com.sysazo.components.positioning2.location;

import app.guidance.Positioning2Session;

/**
 * MapMatching が無効化されていることを通知する
 */
public final class MapMatchingDisabledRejector implements Runnable {

    public final PositioningHandler owner;

    public MapMatchingDisabledRejector(PositioningHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.mRequestStatus = LocationEngine.LocationStatus.CHANGE_ROAD_DISABLE;
        if (owner.mListener != null) {
            ((Positioning2Session) owner.mListener).onPositioningError(owner.mRequestStatus,
                    "The request was rejected because disable MapMatching.");
        }
    }
}
