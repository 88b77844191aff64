package app.geo3;

import android.graphics.Point;

/**
 * A point that equals any other {@link IntPoint} with the same coordinates.
 */
public final class IntPoint extends Point {

    public IntPoint() {
    }

    public IntPoint(int x2, int y2) {
        super(x2, y2);
    }

    /**
     * Only another IntPoint can be equal; a plain Point with the same x and y is not.
     */
    @Override
    public final boolean equals(Object that) {
        boolean result;
        if (that instanceof IntPoint) {
            IntPoint point = (IntPoint) that;
            result = x == point.x && y == point.y;
        } else {
            result = false;
        }
        return result;
    }
}
