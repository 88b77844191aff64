package com.sysazo.components.map3.render.manager.busroute.type;

import com.sysazo.components.common.location.NTGeoLocation;

import java.util.ArrayList;
import java.util.List;

import app.map.gl.Collidable;
import app.map.gl.LineCollidable;
import traffic.regulation.BusType;

/**
 * One bus route line of a mesh: its course, drawing priority, width and points. Its collidable,
 * which reports touches on the line to the listener, is made on first use and dropped by
 * clearCollidable.
 */
public class NTBusRouteGeometry {

    private final String mCourceID;
    private final BusType mCourceType;
    private final int mPriority;
    private final float mLineWidth;
    private final List<NTGeoLocation> mCoordList;
    private final Collidable.Listener mListener;
    private Collidable mCollidable;

    public NTBusRouteGeometry(String courceID, BusType courceType, int priority, float lineWidth,
                              List<NTGeoLocation> coordList, Collidable.Listener listener) {
        mCourceID = courceID;
        mCourceType = courceType;
        mPriority = priority;
        mLineWidth = lineWidth;
        mCoordList = coordList;
        mListener = listener;
    }

    public String getCourceID() {
        return mCourceID;
    }

    public BusType getCourceType() {
        return mCourceType;
    }

    public int getPriority() {
        return mPriority;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public List<NTGeoLocation> getCoordList() {
        return mCoordList;
    }

    /** The points as longitude, latitude pairs, the order the native line builders take. */
    public List<Double> getRawLocations() {
        List<Double> raw = new ArrayList<>(mCoordList.size() * 2);
        for (NTGeoLocation location : mCoordList) {
            raw.add(location.getLongitude());
            raw.add(location.getLatitude());
        }
        return raw;
    }

    public synchronized Collidable getCollidable() {
        if (mCollidable == null) {
            mCollidable = new LineCollidable(getRawLocations(), mListener, mPriority);
        }
        return mCollidable;
    }

    public synchronized void clearCollidable() {
        if (mCollidable != null) {
            mCollidable.destroy();
            mCollidable = null;
        }
    }

    public synchronized void destroy() {
        clearCollidable();
    }
}
