/*
 * Handles nearest-feature callbacks under this object's lock. When the feature has a point, it
 * builds a location that takes the point's y as the first argument and x as the second; a missing
 * point yields no location.
 */
package app.map.overlay;

import android.graphics.PointF;

import app.map.gl.Collidable;
import app.map.gl.NearestFeature;

import com.sysazo.components.common.location.NTGeoLocation;

public final class NavLocationListener implements Collidable.LocationCallback {

    @Override
    public final synchronized void onLocationChanged(NearestFeature nearestFeature) {
        NTGeoLocation nTGeoLocation;
        PointF locationCoarse = nearestFeature.point;
        if (locationCoarse == null) {
            nTGeoLocation = null;
        } else {
            nTGeoLocation = new NTGeoLocation(locationCoarse.y, locationCoarse.x);
        }
        if (nTGeoLocation != null) {
            // any resolved location ends in a NullPointerException
            throw null;
        }
    }
}
