/*
 * Holds a coordinate in an android Point, with x as longitude and y as latitude. For example, y =
 * 126000000 reads back as 126000000 / 3600000 = 35.0 degrees.
 */
package geo;

import android.graphics.Point;

// 座標はミリ秒単位(1度 = 3,600,000)で保持し、-1 は無効値を表す
public final class GeoPoint extends Point {

    public GeoPoint(int x, int y){
        super(x, y);
    }

    public final double getLatitude() {
        if (-1 == y) return -1;
        return y / 3600.0e3;
    }

    public final double getLongitude() {
        if (-1 == x) return -1;
        return x / 3600.0e3;
    }

    @Override
    public final void set(int latitude, int longitude) {
        if (latitude == -1 || longitude == -1) {
            x = -1;
            y = -1;
        } else {
            x = longitude;
            y = latitude;
        }
    }

}
