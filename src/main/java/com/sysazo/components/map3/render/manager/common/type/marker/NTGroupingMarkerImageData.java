/*
 * Holds a marker bitmap, which may be null, and the Anchor used to position it; both are fixed at
 * construction and exposed only through getters.
 */
package com.sysazo.components.map3.render.manager.common.type.marker;

import traffic.regulation.Anchor;

import android.graphics.Bitmap;

public class NTGroupingMarkerImageData {

    private Bitmap mMarkerBitmap;
    private Anchor mGravity;

    public NTGroupingMarkerImageData(Bitmap markerBitmap, Anchor gravity) {
        this.mMarkerBitmap = markerBitmap;
        this.mGravity = gravity;
    }

    public Anchor getGravity() {
        return mGravity;
    }

    public Bitmap getMarkerBitmap() {
        return mMarkerBitmap;
    }
}
