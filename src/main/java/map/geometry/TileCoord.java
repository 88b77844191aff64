/*
 * Holds a mutable tile x, y and zoom; normalize wraps the coordinates into the zoom's grid, and
 * parent steps one zoom level up. Both return new instances and leave this one unchanged.
 */
package map.geometry;

/**
 * タイル座標を扱うクラスです。
 */
public final class TileCoord {

    public int x;
    public int y;
    public int zoom;

    /**
     * インスタンスを作成します。
     */
    public TileCoord() {
        x = 0;
        y = 0;
        zoom = 0;
    }

    /**
     * インスタンスを作成します。
     */
    public TileCoord(int x, int y, int zoom) {
        this.x = x;
        this.y = y;
        this.zoom = zoom;
    }

    /**
     * タイル座標を正規化します。
     */
    public TileCoord normalize() {
        int x = this.x;
        int y = this.y;
        // The grid is 2^zoom tiles wide; at zoom 2 it is 4, so an x of -1 becomes 3 and a y of 5
        // becomes 1.
        int maxXY = (int)Math.pow(2, zoom);
        while (x < 0) {
            x += maxXY;
        }
        while (x >= maxXY) {
            x -= maxXY;
        }
        while (y < 0) {
            y += maxXY;
        }
        while (y >= maxXY) {
            y -= maxXY;
        }
        return new TileCoord(x, y, zoom);
    }

    /**
     * この座標に対応する 1 つ上位のズームレベルにおける座標を取得します。
     */
    public TileCoord parent() {
        int z = zoom - 1;
        // At zoom 0 there is no coarser level, so null is returned.
        if (z < 0) {
            return null;
        }
        // The scale is always 2, so tile (5, 3, 3) has parent (2, 1, 2).
        int scale = (int)Math.pow(2, 1);
        return new TileCoord(x / scale, y / scale, z);
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (o instanceof TileCoord) {
            TileCoord obj = (TileCoord) o;
            result = this.x == obj.x &&
                    this.y == obj.y &&
                    this.zoom == obj.zoom;
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Folds in x, y and zoom in that order, so swapping x and y usually gives a different
        // hash.
        int result = 5;
        result = 31 * result + x;
        result = 31 * result + y;
        result = 31 * result + zoom;
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("t[");
        sb.append(x);
        sb.append(",");
        sb.append(y);
        sb.append(",");
        sb.append(zoom);
        sb.append("]");
        return sb.toString();
    }

    /**
     * 引数を使わずに全座標 0 のインスタンスを作成します。
     */
    public TileCoord(int unused) {
    }
}
