/*
 * Carries a location request's expiry, a location, and distance, accuracy and duration thresholds,
 * and lets Android pass it between components as a Parcelable. The Parcel constructor and
 * writeToParcel handle the fields in the same order, and CREATOR relies on that order to rebuild
 * instances.
 */
package app.location3;

import android.os.Parcel;
import android.os.Parcelable;

import com.sysazo.components.common.location.NTGeoLocation;

public class LocationRequest2 implements Parcelable {

    public long expiresAt = -1L;
    public NTGeoLocation location = null;

    /**
     * Integer.MAX_VALUE widens to float here, so the default becomes 2147483648.0 rather than the
     * exact int.
     */
    public float distanceThreshold = Integer.MAX_VALUE;

    public float accuracyThreshold = Integer.MAX_VALUE;

    public double maxDuration = Integer.MAX_VALUE;;

    public LocationRequest2() {
        location = new NTGeoLocation();
    }

    public LocationRequest2(Parcel in) {
        expiresAt = in.readLong();
        location = in.readParcelable(NTGeoLocation.class.getClassLoader());
        distanceThreshold = in.readFloat();
        accuracyThreshold = in.readFloat();
        maxDuration = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the constructor's read order, or every later field is
        // misread.
        dest.writeLong(expiresAt);
        dest.writeParcelable(location, flags);
        dest.writeFloat(distanceThreshold);
        dest.writeFloat(accuracyThreshold);
        dest.writeDouble(maxDuration);
    }

    public static final Creator<LocationRequest2> CREATOR = new Creator<LocationRequest2>() {
        @Override
        public LocationRequest2 createFromParcel(Parcel in) {
            return new LocationRequest2(in);
        }

        @Override
        public LocationRequest2[] newArray(int size) {
            return new LocationRequest2[size];
        }
    };
}
