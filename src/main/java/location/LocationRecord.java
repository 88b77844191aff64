/*
 * A parcelable location entry built on LocationRequest2. It adds a provider, an accuracy level and
 * four float readings. It can be built from a platform Location, from a geographic point, or by
 * copying another LocationRequest2; each of these sets the added floats to -1 and the level to 0
 * before filling in any values. Parcels carry the superclass fields first, then the six added
 * fields, and CREATOR reads them back in that same order.
 */
package location;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import app.location3.LocationRequest2;

import com.sysazo.components.common.location.NTGeoLocation;

public final class LocationRecord extends LocationRequest2 {
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The float fields default to -1 in most constructors; the int constructor leaves them at the
     * Java default of 0.
     */
    public String provider;
    public int accuracyLevel;
    public float accuracy;
    public float bearing;
    public float speed;
    public float verticalAccuracy;

    public LocationRecord(int r) {
    }

    public LocationRecord() {
        provider = null;
        accuracyLevel = 0;
        accuracy = -1f;
        bearing = -1f;
        speed = -1f;
        verticalAccuracy = -1f;
    }

    public LocationRecord(LocationRequest2 src) {
        super();
        this.expiresAt = -1L;
        this.location = null;
        this.distanceThreshold = 2.1474836E09F;
        this.accuracyThreshold = 2.1474836E09F;
        // The large starting values are replaced at once by the copies from src below.
        this.maxDuration = 2.147483647E09;
        this.location = src.location;
        this.expiresAt = src.expiresAt;
        this.distanceThreshold = src.distanceThreshold;
        this.accuracyThreshold = src.accuracyThreshold;
        this.maxDuration = src.maxDuration;
        provider = null;
        accuracyLevel = 0;
        accuracy = -1f;
        bearing = -1f;
        speed = -1f;
        verticalAccuracy = -1f;
    }

    public LocationRecord(Location l) {
        provider = null;
        accuracyLevel = 0;
        accuracy = -1f;
        bearing = -1f;
        speed = -1f;
        verticalAccuracy = -1f;
        // A null Location leaves only the defaults above; the inherited fields are not set.
        if (l != null) {
            // The fix time goes into expiresAt, and latitude and longitude become a new
            // NTGeoLocation.
            this.expiresAt = l.getTime();
            this.location = new NTGeoLocation(l.getLatitude(), l.getLongitude());
            provider = l.getProvider();
            if (l.hasAccuracy()) {
                accuracy = l.getAccuracy();
            }
            if (l.hasAltitude()) {
                // The altitude, speed and bearing of the fix are written to the inherited
                // maxDuration, accuracyThreshold and distanceThreshold fields, and only when the
                // fix has that value.
                maxDuration = l.getAltitude();
            }
            if (l.hasSpeed()) {
                accuracyThreshold = l.getSpeed();
            }
            if (l.hasBearing()) {
                distanceThreshold = l.getBearing();
            }

            // Buckets the accuracy: 0 to 64 gives level 0, above 64 up to 256 gives level 1, and
            // anything else (above 256, or negative) gives level 4. For example, 100 gives 1 and
            // 300 gives 4.
            if (0 <= l.getAccuracy() && l.getAccuracy() <= 64) {
                accuracyLevel = 0;
            } else if (64 < l.getAccuracy() && l.getAccuracy() <= 256) {
                accuracyLevel = 1;
            } else {
                accuracyLevel = 4;
            }
        }
    }

    public LocationRecord(NTGeoLocation location) {
        super();
        this.expiresAt = -1L;
        this.location = null;
        this.distanceThreshold = 2.1474836E09F;
        this.accuracyThreshold = 2.1474836E09F;
        this.maxDuration = 2.147483647E09;
        // Copies the point into a new NTGeoLocation instead of keeping the caller's object.
        this.location = new NTGeoLocation(location);
        provider = null;
        accuracyLevel = 0;
        accuracy = -1f;
        bearing = -1f;
        speed = -1f;
        verticalAccuracy = -1f;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass part is written first; createFromParcel depends on this order to read the
        // six fields back correctly.
        super.writeToParcel(dest, flags);
        dest.writeString(provider);
        dest.writeInt(accuracyLevel);
        dest.writeFloat(accuracy);
        dest.writeFloat(bearing);
        dest.writeFloat(speed);
        dest.writeFloat(verticalAccuracy);
    }

    public static final Parcelable.Creator<LocationRecord> CREATOR = new Parcelable.Creator<LocationRecord>() {

        @Override
        public LocationRecord createFromParcel(Parcel source) {
            LocationRecord ret = new LocationRecord(source);
            // The defaults assigned here are replaced at once by the reads below, which must
            // follow the write order: provider, level, then the four floats.
            ret.provider = null;
            ret.accuracyLevel = 0;
            ret.accuracy = -1f;
            ret.bearing = -1f;
            ret.speed = -1f;
            ret.verticalAccuracy = -1f;
            ret.provider = source.readString();
            ret.accuracyLevel = source.readInt();
            ret.accuracy = source.readFloat();
            ret.bearing = source.readFloat();
            ret.speed = source.readFloat();
            ret.verticalAccuracy = source.readFloat();
            return ret;
        }

        @Override
        public LocationRecord[] newArray(int size) {
            return new LocationRecord[size];
        }
    };

    public LocationRecord(Parcel src) {
        // The added fields stay at Java defaults until CREATOR reads them after this constructor
        // returns.
        super(src);
    }
}
