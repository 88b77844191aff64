/*
 * Holds the options for a round route search: lap count, base distance in metres, a seed that
 * varies the route, and a variation setting. Two instances are equal when all four fields are
 * equal.
 */
package com.sysazo.components.routesearch.search;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 周回ルート探索用の条件。
 */
public final class RoundRouteParam implements Serializable {

    /**
     * コンストラクタ。
     */
    public RoundRouteParam() {
        // These defaults (one lap, 3000 m, seed 0, variation 1) are exactly the values
        // appendRoundRouteParams leaves out of the query, so a fresh instance adds only the
        // round-route type item.
        roundNum = 1;
        distance = 3000;
        seed = 0;
        variationPriority = 1;
    }

    /**
     * コピーコンストラクタ。
     *
     * @param another コピー元
     */
    public RoundRouteParam(@NonNull RoundRouteParam another) {
        this.roundNum = another.roundNum;
        this.distance = another.distance;
        this.seed = another.seed;
        this.variationPriority = another.variationPriority;
    }

    /**
     * 周回数
     */
    public int roundNum;

    /**
     * 周回長の基礎となる距離(m)
     */
    public int distance;

    /**
     * ルート差分用のランダム値
     */
    public int seed;

    /**
     * 周回ルートの分散条件
     */
    public int variationPriority;

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof RoundRouteParam)) {
            return false;
        }
        final RoundRouteParam param = (RoundRouteParam) obj;
        // Equal only when all four fields match, which agrees with hashCode because it hashes the
        // same four fields.
        return !(this.roundNum != param.roundNum
                || this.distance != param.distance
                || this.seed != param.seed
                || this.variationPriority != param.variationPriority);

    }

    @Override
    public final int hashCode() {
        // 0 hashes as null, any other value as value - 1.
        return Arrays.hashCode(new Object[]{roundNum, distance, seed,
                (variationPriority == 0) ? null : variationPriority - 1});
    }

}
