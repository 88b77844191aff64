/*
 * Holds a marker bitmap together with the anchor that places it. Both are set only in the
 * constructor and are read through the getters.
 */
package com.sysazo.components.map3.render.manager.clustermarker.type;

import traffic.regulation.Anchor;

import android.graphics.Bitmap;

public class NTClusterMarkerImageData {

    private Anchor mGravity;
    private Bitmap mMarkerBitmap;

    public NTClusterMarkerImageData(Bitmap bitmap, Anchor gravity) {
        mMarkerBitmap = bitmap;
        mGravity = gravity;
    }

    public Anchor getGravity() {
        return mGravity;
    }

    public Bitmap getMarkerBitmap() {
        return mMarkerBitmap;
    }
}
