/*
 * Holds a rectangle in the integer values returned by getLatitudeMillSec and getLongitudeMillSec
 * for two corner locations; the corners may come in either order, and the min and max getters sort
 * each axis.
 */
package map.geometry;

import com.sysazo.components.common.location.NTGeoLocation;

public final class MillSecRect {
    public final int latFrom;
    public final int latTo;
    public final int lngFrom;
    public final int lngTo;

    /**
     * 矩形を構築します。
     */
    public MillSecRect(NTGeoLocation locA, NTGeoLocation locB) {
        this.latFrom = locA.getLatitudeMillSec();
        this.latTo = locB.getLatitudeMillSec();
        this.lngFrom = locA.getLongitudeMillSec();
        this.lngTo = locB.getLongitudeMillSec();
    }

    /** The smaller of the two corner latitudes. */
    public int getMinLatitude() {
        return Math.min(latFrom, latTo);
    }

    public int getMaxLatitude() {
        // For example, latFrom 500 and latTo 200 give a maximum of 500 and a minimum of 200.
        return Math.max(latFrom, latTo);
    }

    public int getMinLongitude() {
        return Math.min(lngFrom, lngTo);
    }

    public int getMaxLongitude() {
        return Math.max(lngFrom, lngTo);
    }
}
