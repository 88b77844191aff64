/*
 * Pairs a new Vector2 position with mutable horizontal and vertical scale factors.
 */
package geometry;

public final class PositionedPoint {
    public final Vector2 point;
    public float scaleX, scaleY;
    public PositionedPoint(float x, float y, float scaleX, float scaleY) {
        this.point = new Vector2(x,y);
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

}
