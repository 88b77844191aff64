/*
 * Pairs a Distance2 with a float threshold; both are fixed at construction and are not checked.
 */
package map.geometry;

/**
 * 距離閾値クラス
 */
public final class DistanceThreshold {

    // Public fields --------------------------------------------------------------------------
    public final Distance2 tile;
    public final float threshold;

    // Constructor ----------------------------------------------------------------------------

    /**
     * インスタンスを作成します。
     */
    public DistanceThreshold(Distance2 tile, float threshold) {
        this.tile = tile;
        this.threshold = threshold;
    }
}
