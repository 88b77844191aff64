/*
 * Runnable that sets the owner's request status to CHANGE_ROAD_PROCESSING and, if a listener is
 * set, reports it as an error saying a road change is in progress. The status is updated even with
 * no listener.
 */
package com.sysazo.components.positioning2.location;

import app.guidance.Positioning2Session;

/**
 * 道路切替中をリクエスト元に通知する
 */
public final class RoadChangeRejector implements Runnable {

    public final PositioningHandler owner;

    public RoadChangeRejector(PositioningHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.mRequestStatus = LocationEngine.LocationStatus.CHANGE_ROAD_PROCESSING;
        if (owner.mListener != null) {
            ((Positioning2Session) owner.mListener).onPositioningError(owner.mRequestStatus,
                    "The request was rejected because the road change is in process.");
        }
    }
}
