/*
 * Mutable holder for FloatRect bounds with a float width and height.
 */
package map.geometry;

public final class RegionInfo {
    public FloatRect bounds;
    public float width;
    public float height;
}
