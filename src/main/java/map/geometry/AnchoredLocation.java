/*
 * Pairs a geographic location with x and y offsets.
 */
package map.geometry;

import com.sysazo.components.common.location.NTGeoLocation;

public final class AnchoredLocation {

   public static final NTGeoLocation EMPTY_LOCATION = new NTGeoLocation();

    public NTGeoLocation location = EMPTY_LOCATION;

    public float offsetX = Float.MIN_VALUE;

    public float offsetY = Float.MIN_VALUE;

    /**
     * The field defaults are always replaced here, since this is the only constructor; geoLocation
     * is passed to NTGeoLocation's copy constructor.
     */
    public AnchoredLocation(float offsetX, float offsetY, NTGeoLocation geoLocation) {
      location = new NTGeoLocation(geoLocation);
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
}
