/*
 * Mutable float rectangle whose four edges start at zero.
 */
package map.geometry;

/**
 * 矩形（float）
 */

public final class FloatRect {

    public float left = 0;
    public float top = 0;
    public float right = 0;
    public float bottom = 0;

}
