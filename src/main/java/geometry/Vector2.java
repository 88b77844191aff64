/*
 * A PointF with angle, length, scaling and unit-length helpers that change x and y in place.
 */
package geometry;

import android.graphics.PointF;

public final class Vector2 extends PointF {

    public Vector2() {}

    public Vector2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Vector2(Vector2 position) {
        this.x = position.x;
        this.y = position.y;
    }


    public float angleDegrees() {
        // radians to degrees
        final float ang = (float) Math.atan2(y, x) * 57.295776F;
        // atan2 returns a value in (-180, 180], so negative angles are shifted into [0, 360); for
        // example (0, -1) gives -90, which becomes 270.
        return ang < 0? ang+360 : ang;
    }

    public float magnitude() {
        return (float) Math.sqrt(x*x+y*y);
    }

    public void scale(float factor) {
        x *= factor;
        y *= factor;
    }

    public void normalize() {
        final float len = magnitude();
        // A zero-length vector is left unchanged, which avoids dividing by zero.
        if (len == 0) {
            return;
        }
        x /= len;
        y /= len;
    }
}
