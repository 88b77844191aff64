/*
 * Holds one location fix with horizontal and vertical accuracy, speed and bearing, built either
 * directly or through a Builder whose build passes its fields to the constructor.
 */
package map.geometry;

import com.sysazo.components.common.location.NTGeoLocation;

public final class LocationSample {

    // 座標
    public NTGeoLocation location;
    public final float accuracyH;
    public final float accuracyV;
    public final float speed;
    public final float bearing;


    public LocationSample(NTGeoLocation location,
                           float accuracyH,
                           float accuracyV,
                           float speed,
                           float bearing) {
        // A null location leaves the field null; otherwise the location is passed to
        // NTGeoLocation's copy constructor.
        if (location != null) {
            this.location = new NTGeoLocation(location);
        }
        this.accuracyH = accuracyH; // 精度・水平方向
        this.accuracyV = accuracyV; // 精度・垂直方向
        this.speed = speed; // 速度
        this.bearing = bearing; // 方角

    }

    /**
     * 初期値を設定した Builder を作成します。
     */
    public static Builder builder() {
        // These defaults are Float.MIN_VALUE, the smallest positive float, not zero; a Builder
        // made with new instead starts at 0 with a null location.
        Builder builder = new Builder();
        builder.location = null;
        builder.accuracyH = Float.MIN_VALUE;
        builder.accuracyV = Float.MIN_VALUE;
        builder.speed = Float.MIN_VALUE;
        builder.bearing = Float.MIN_VALUE;
        return builder;
    }

    public static final class Builder{

        public NTGeoLocation location;

        public float accuracyH;
        public float accuracyV;
        public float speed;
        public float bearing;

        public LocationSample build(){
            return new LocationSample(this.location,
                    this.accuracyH, this.accuracyV,this.speed,this.bearing);
        }
    }

}
